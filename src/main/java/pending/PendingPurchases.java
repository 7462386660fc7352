/*
 * Stores kind privately and exposes nothing, so callers cannot read it back.
 */
package pending;

/** A billing client's pending-purchase support; kind selects its role. */
public final class PendingPurchases {
    private final int kind;

    public PendingPurchases(int kind) {
        this.kind = kind;
    }
}
