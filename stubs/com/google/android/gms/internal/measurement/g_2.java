// Stand-in for the measurement SDK's control-flow result; m names the statement that produced it.
package com.google.android.gms.internal.measurement;

public final class g_2 implements n_2 {
    public final Enum<?> m;

    public g_2(Enum<?> m) {
        this.m = m;
    }
}
