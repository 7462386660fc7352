// Stand-in for the crash SDK's log serializer interface.
package printing;

import org.json.JSONException;

public interface Printer {
    String describe() throws JSONException;
}
