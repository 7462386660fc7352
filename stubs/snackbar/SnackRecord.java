// Stand-in for the snackbar manager's record of one queued snackbar.
package snackbar;

public final class SnackRecord {
    public final SnackCallback callback;

    public SnackRecord(SnackCallback callback) {
        this.callback = callback;
    }
}
