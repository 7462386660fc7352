// Stand-in for the core library's OnApplyWindowInsetsListener.
package insets;

import android.view.View;

public interface InsetsListener {
    InsetsCompat applyWindowInsets(View view, InsetsCompat insets);
}
