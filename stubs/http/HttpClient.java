// Stand-in for the HTTP library's client: keeps the interceptors its builder held.
package http;

import java.util.Collections;
import java.util.List;

public final class HttpClient {
    public final List<Object> interceptors;

    public HttpClient(HttpClientBuilder builder) {
        interceptors = Collections.unmodifiableList(new java.util.ArrayList<>(builder.interceptors));
    }
}
