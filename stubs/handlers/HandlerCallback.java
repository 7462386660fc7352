// Stand-in for the snackbar manager's handler callback: message 0 is a record's timeout.
package handlers;

import android.os.Handler;
import android.os.Message;

import snackbar.SnackRecord;

public final class HandlerCallback implements Handler.Callback {
    // kind 1 (snackbar timeouts, for the kind-27 holder that owns the handler) is the only one
    // the app uses; the record carries its own callback, so the owner is not needed here
    public HandlerCallback(int kind, Object owner) {
    }

    @Override
    public boolean handleMessage(Message message) {
        // SnackbarManager dismisses only its current or next record; here, any.
        if(message.what != 0) {
            return false;
        }
        ((SnackRecord)message.obj).callback.dismiss();
        return true;
    }
}
