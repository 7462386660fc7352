// Stand-in for the HTTP library's URL: its canonical text and its path segments.
package http;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;

public final class HttpUrl {
    final URI uri;
    /** The path split at '/': "/v1/" gives "v1" and "", an empty path or "/" gives "". */
    public final ArrayList<String> pathSegments;

    HttpUrl(URI parsed) {
        String path = parsed.getRawPath() == null || parsed.getRawPath().isEmpty() ? "/" : parsed.getRawPath();
        // Only the scheme is lowercased; OkHttp also lowercases the host, drops default ports.
        uri = URI.create(parsed.getScheme().toLowerCase() + "://" + parsed.getRawAuthority() + path
                + (parsed.getRawQuery() == null ? "" : "?" + parsed.getRawQuery())
                + (parsed.getRawFragment() == null ? "" : "#" + parsed.getRawFragment()));
        pathSegments = new ArrayList<>(Arrays.asList(path.substring(1).split("/", -1)));
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
