// Stand-in for the billing library's internal binder constants.
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;

public final class e_2 {
    /** The flag of a one-way transaction. */
    public static final int a = IBinder.FLAG_ONEWAY;

    private e_2() { }
}
