// Stand-in for the core library's WindowInsetsCompat.Impl over the platform's WindowInsets.
package insets;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public class InsetsImpl {
    private final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    // typeMask as in WindowInsets.Type: 7 = system bars, 32 = mandatory system gestures
    public Insets getInsets(int typeMask) {
        android.graphics.Insets i = insets.getInsets(typeMask);
        return Insets.toCompatInsets(i);
    }
}
