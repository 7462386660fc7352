// Stand-in for the crash SDK's container of log entries sent together.
package entries;

import java.util.ArrayList;

public final class Container {
    public final ArrayList<Entry> items = new ArrayList<>();
}
