// Stand-in for the billing library's internal future wrapper that a completer points at.
package com.google.android.gms.internal.play_billing;

public final class z2_2 {
    public final y2_2 n = new y2_2();
}
