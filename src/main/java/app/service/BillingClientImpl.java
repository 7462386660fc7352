/*
 * Adds nothing to BaseBillingClient. Both constructors pass their arguments straight through, and
 * the shorter one leaves the purchases listener null.
 */
package app.service;

import android.content.Context;

/** The billing client built from a valid configuration. */
public class BillingClientImpl extends BaseBillingClient {
    public BillingClientImpl(pending.PendingPurchases pendingPurchases, Context context, purchases.PurchasesListener purchasesListener) {
        super(pendingPurchases, context, purchasesListener);
    }

    public BillingClientImpl(pending.PendingPurchases pendingPurchases, Context context) {
        super(pendingPurchases, context);
    }
}
