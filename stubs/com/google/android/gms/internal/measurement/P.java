// Stand-in for the measurement SDK's statement-kind switch map.
package com.google.android.gms.internal.measurement;

public final class P {
    // the kind's ordinal; -1 when there is none
    public static int k(Enum<?> m) {
        return m == null ? -1 : m.ordinal();
    }
}
