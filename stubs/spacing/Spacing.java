// Stand-in for Material's ViewUtils.RelativePadding: a view's padding when it was first laid out.
package spacing;

import android.view.View;

public class Spacing {
    // left and right hold the start and end paddings, which a right-to-left layout puts on the
    // opposite sides
    public final int left;
    public final int right;
    /**
     * Unlike Material's RelativePadding, no top padding is kept.
     */
    public final int bottom;

    public Spacing(View view) {
        left = view.getPaddingStart();
        right = view.getPaddingEnd();
        bottom = view.getPaddingBottom();
    }
}
