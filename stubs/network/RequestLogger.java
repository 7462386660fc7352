// Stand-in for the crash SDK's hook that logs an outgoing HTTP request.
package network;

import java.net.URL;
import java.util.HashMap;

public interface RequestLogger {
    void logRequest(URL url, HashMap headers);
}
