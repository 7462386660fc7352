// Stand-in for the crash SDK's log serializer: one entry as a JSON object.
package printing;

import entries.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public final class Formatter {
    public static String format(Entry entry) throws JSONException {
        return new JSONObject(entry.properties).put("type", entry.type).toString();
    }
}
