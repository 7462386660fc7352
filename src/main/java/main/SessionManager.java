/*
 * Plain holder: the six collaborators are passed in already built and kept in public final fields,
 * so every user of one SessionManager shares the same instances. A null argument is stored as
 * given.
 */
package main;

import android.content.Context;

/** Holds what a session needs: preferences, account, repository, API gateway and telemetry. */
public final class SessionManager {
    public final Context context;
    public final prefs.PreferenceStore preferences;
    public final AccountRepository account;
    public final data.Repository repository;
    public final gateway.Gateway gateway;
    public final tracing.Telemetry telemetry;

    public SessionManager(Context context, prefs.PreferenceStore preferences, AccountRepository account,
            data.Repository repository, gateway.Gateway gateway, tracing.Telemetry telemetry) {
        this.context = context;
        this.preferences = preferences;
        this.account = account;
        this.repository = repository;
        this.gateway = gateway;
        this.telemetry = telemetry;
    }
}
