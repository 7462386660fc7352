// Stand-in for the HTTP library's client builder: collects the interceptors.
package http;

import java.util.ArrayList;

public final class HttpClientBuilder {
    public final ArrayList<Object> interceptors = new ArrayList<>();
}
