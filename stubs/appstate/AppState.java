// Stand-in for the Android telemetry agent's app-state monitor (a member of its services).
package appstate;

import android.app.Application;

public final class AppState {
    public AppState(Application application) { }
}
