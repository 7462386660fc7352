// Stand-in for the core library's WindowInsetsCompat over the platform's WindowInsets.
package insets;

import android.view.WindowInsets;

public class InsetsCompat {
    public final InsetsImpl impl;

    public InsetsCompat(WindowInsets insets) {
        impl = new InsetsImpl(insets);
    }

    // system window insets: the system bars and the keyboard
    public int getSystemWindowInsetBottom() {
        return impl.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime()).bottom;
    }
}
