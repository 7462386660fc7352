// Stand-in for the HTTP library's URL builder: parses an http or https URL, relative to a base.
package http;

import java.net.URI;

public final class HttpUrlBuilder {
    private URI uri;

    public void parse(HttpUrl base, String input) {
        URI parsed;
        try {
            // java.net.URI rejects input such as spaces that OkHttp's parser would percent-encode.
            parsed = base == null ? new URI(input) : base.uri.resolve(input);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalArgumentException("Invalid URL: " + input, e);
        }
        String scheme = parsed.getScheme();
        if (!("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) || parsed.getHost() == null) {
            throw new IllegalArgumentException("Expected an http or https URL: " + input);
        }
        uri = parsed;
    }

    public HttpUrl build() {
        if (uri == null) throw new IllegalStateException("no URL parsed");
        return new HttpUrl(uri);
    }
}
