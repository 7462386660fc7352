// Stand-in for the billing library's internal future helpers: the atomic value update and completion.
package com.google.android.gms.internal.play_billing;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class w2_2 {
    public static final w2_2 r = new w2_2();

    private static final AtomicReferenceFieldUpdater<y2_2, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(y2_2.class, Object.class, "value");

    private w2_2() { }

    /** Sets the future's value to update when it still holds expect. */
    public boolean D(y2_2 future, Object expect, Integer update) {
        return VALUE.compareAndSet(future, expect, update);
    }

    public static void d(y2_2 future) {
        future.done = true;
    }
}
