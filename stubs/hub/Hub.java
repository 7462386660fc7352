// Stand-in for the Android telemetry agent's network detector from API 29, and its instrumentation
// container (app, services, lifecycle hooks and the lazy lifecycle source).
package hub;

import android.app.Application;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.util.List;

public final class Hub implements detect.NetworkDetector {
    public Application app;
    public services.ServiceList serviceList;
    public List<Object> hooks;
    public kotlin.Lazy lazy;

    public Hub() { }

    public Hub(ConnectivityManager connectivityManager, TelephonyManager telephonyManager, state.Holder serviceState, Application application) { }
}
