// Stand-in for the crash SDK's HTTP helpers: the header-masking patterns.
package network;

import java.util.regex.Pattern;

public final class NetworkUtils {
    // in each comma-separated key, everything after its first '-' except the last 4 characters (group 1)
    public static final Pattern apiKeyPattern = Pattern.compile("-[^,]+([^,]{4})");
    // the value after each ':' of the tickets JSON, up to ',' or '}'
    public static final Pattern ticketPattern = Pattern.compile(":[^,}]+");
}
