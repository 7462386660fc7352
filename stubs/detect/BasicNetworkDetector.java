// Stand-in for the Android telemetry agent's network detector before API 29.
package detect;

import android.net.ConnectivityManager;

public final class BasicNetworkDetector implements NetworkDetector {
    public BasicNetworkDetector(int kind, ConnectivityManager connectivityManager) { }
}
