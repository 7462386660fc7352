/*
 * Keeps only kind, and nothing reads it, so two listeners differ only by identity.
 */
package purchases;

/** The listener a billing client reports purchase updates to; kind selects its role. */
public final class PurchasesListener {
    private final int kind;

    public PurchasesListener(int kind) {
        this.kind = kind;
    }
}
