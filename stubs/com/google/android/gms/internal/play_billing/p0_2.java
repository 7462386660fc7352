// Stand-in for the billing library's internal logger.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class p0_2 {
    private p0_2() { }

    public static void f(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
