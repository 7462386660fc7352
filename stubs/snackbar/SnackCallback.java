// Stand-in for the snackbar manager's callback of one shown snackbar.
package snackbar;

public interface SnackCallback {
    // its display time is over
    void dismiss();
}
