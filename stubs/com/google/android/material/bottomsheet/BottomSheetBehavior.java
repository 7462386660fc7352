// Stand-in for Material's BottomSheetBehavior (members under their minified names): where a sheet sits in its parent.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    public V sheet;
    public int peekHeight;
    public int state = STATE_COLLAPSED;
    // top inset of the system bars; an expanded sheet stays below it
    public int w;
    // the system bottom inset, added to the collapsed height when o is set
    public int v;
    // the mandatory gesture bottom inset; the collapsed sheet shows at least this much
    public int m;
    // pad bottom, left, right with the insets; take left, right, top margins from them
    public boolean o, p, q, s, t, u;

    // re-applies the peek height and insets to the sheet
    public void I() {
        place();
    }

    // sets the state (expanded, collapsed, hidden, half expanded) and moves the sheet there
    public void B(int state) {
        if (state < STATE_EXPANDED || state > STATE_HALF_EXPANDED) {
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        // The sheet is offset at once, where the library settles it with an animation;
        // STATE_HIDDEN is always accepted, while the library ignores it unless the sheet is
        // hideable.
        this.state = state;
        place();
    }

    private void place() {
        if (sheet == null || !(sheet.getParent() instanceof View)) {
            return;
        }
        int height = ((View) sheet.getParent()).getHeight();
        int top;
        if (state == STATE_EXPANDED) {
            top = Math.max(height - sheet.getHeight(), w);
        } else if (state == STATE_HALF_EXPANDED) {
            top = height / 2;
        } else if (state == STATE_HIDDEN) {
            top = height;
        } else {
            top = height - Math.max(peekHeight, m) - (o ? v : 0);
        }
        sheet.offsetTopAndBottom(top - sheet.getTop());
    }
}
