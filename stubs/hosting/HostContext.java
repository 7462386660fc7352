// Stand-in for the context of a fragment host (its activity).
package hosting;

import android.content.Context;
import android.content.ContextWrapper;

public class HostContext extends ContextWrapper {
    public HostContext(Context base) {
        super(base);
    }
}
