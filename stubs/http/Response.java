// Stand-in for the HTTP library's response: its body, headers, trailers and status message.
package http;

import java.io.Closeable;
import java.util.Map;
import java.util.TreeMap;

import support.Trailers;

public class Response {
    public final Closeable body;
    public final Trailers trailers;
    public final String message;
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Response(Closeable body, Map<String, String> headers, Trailers trailers, String message) {
        this.body = body;
        this.headers.putAll(headers);
        this.trailers = trailers;
        this.message = message;
    }

    // header names are case-insensitive; null when absent
    public static String header(Response response, String name) {
        return response.headers.get(name);
    }
}
