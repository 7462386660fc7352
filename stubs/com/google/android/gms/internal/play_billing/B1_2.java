// Stand-in for the billing library's internal string helper.
package com.google.android.gms.internal.play_billing;

public final class B1_2 {
    private B1_2() { }

    /** A builder that starts with the three strings, in order. */
    public static StringBuilder k(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
