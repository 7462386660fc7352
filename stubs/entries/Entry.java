// Stand-in for the crash SDK's log entry: a type and its properties.
package entries;

import java.util.Map;

public final class Entry {
    public final String type;
    public final Map<String, Object> properties;

    public Entry(String type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties;
    }
}
