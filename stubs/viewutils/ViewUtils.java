// Stand-in for Material's ViewUtils.
package viewutils;

import android.view.View;

public class ViewUtils {
    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
