// Stand-in for an RPC library's metadata: the trailer fields received at the end of a response.
package metadata;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public class Metadata {
    private final Map<String, String> fields;

    // null fields: the stream ended before the trailers arrived
    public Metadata(Map<String, String> fields) {
        if (fields == null) {
            this.fields = null;
        } else {
            this.fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            this.fields.putAll(fields);
        }
    }

    public Map<String, String> headers() throws IOException {
        if (fields == null) {
            throw new IOException("trailers not received");
        }
        return fields;
    }
}
