// Stand-in for Material's bottom-sheet inset handling: the sheet's behavior and whether it takes gesture insets.
package support;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BehaviorHolder {
    public final BottomSheetBehavior<?> sheet;
    public final boolean handleGestureInsets;

    public BehaviorHolder(BottomSheetBehavior<?> sheet, boolean handleGestureInsets) {
        this.sheet = sheet;
        this.handleGestureInsets = handleGestureInsets;
    }
}
