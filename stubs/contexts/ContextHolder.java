// Stand-in for the injection library's holder of the application context.
package contexts;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
