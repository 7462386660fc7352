/*
 * Mutable holder for a billing client's context, purchases listener and pending-purchase support.
 * Both public fields start null, so hasValidConfig returns false until a caller has set both.
 */
package app.service;

import android.content.Context;

/** Collects what a billing client needs before ServiceFactory builds one. */
public final class BillingClientBuilder {
    private final Context context;
    public purchases.PurchasesListener purchasesListener;
    public pending.PendingPurchases pendingPurchases;

    public BillingClientBuilder(Context context) {
        this.context = context;
    }

    /** Valid when both the purchases listener and pending-purchase support are given. */
    public boolean hasValidConfig() {
        return purchasesListener != null && pendingPurchases != null;
    }
}
