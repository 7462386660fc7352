/*
 * Pairs one AccountRepository with one PreferenceStore in public final fields; it does no work of
 * its own.
 */
package prefs;

/** The signed-in session: the account and the preferences it is kept in. */
public final class Session {
    public final main.AccountRepository account;
    public final PreferenceStore preferences;

    public Session(main.AccountRepository account, PreferenceStore preferences) {
        this.account = account;
        this.preferences = preferences;
    }
}
