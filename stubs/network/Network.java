// Stand-in for the Android telemetry agent's network monitor (a member of its services).
package network;

import android.net.ConnectivityManager;

public final class Network {
    public Network(detect.NetworkDetector detector, ConnectivityManager connectivityManager) { }
}
