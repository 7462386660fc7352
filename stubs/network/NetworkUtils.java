// Stand-in for the crash SDK's HTTP helpers: retryable error types and the header-masking patterns.
package network;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Pattern;

public final class NetworkUtils {
    // transport errors worth a retry
    public static final Class[] types = { EOFException.class, InterruptedIOException.class, SocketException.class, UnknownHostException.class, RejectedExecutionException.class };
    // in each comma-separated key, everything after its first '-' except the last 4 characters (group 1)
    public static final Pattern apiKeyPattern = Pattern.compile("-[^,]+([^,]{4})");
    // the value after each ':' of the tickets JSON, up to ',' or '}'
    public static final Pattern ticketPattern = Pattern.compile(":[^,}]+");
}
