// Stand-in for the injection library's check that a dependency's context is there.
package checks;

import android.content.Context;

public final class Contexts {
    private Contexts() { }

    public static void requireAttached(Context context) {
        if (context == null) {
            throw new IllegalStateException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
