// Stand-in for the billing library's internal completer of a pending request's future.
package com.google.android.gms.internal.play_billing;

public final class x2_2 {
    public Object a;
    public z2_2 b = new z2_2();
    public Object c;
    /** True once a result has been offered. */
    public boolean d;
}
