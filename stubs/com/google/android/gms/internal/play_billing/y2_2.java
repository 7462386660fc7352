// Stand-in for the billing library's internal resolvable future.
package com.google.android.gms.internal.play_billing;

public final class y2_2 {
    /** Set once, through w2_2.r.D. */
    public volatile Object value;
    /** True once w2_2.d has completed the future. */
    public volatile boolean done;
}
