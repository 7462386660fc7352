/*
 * Handles only transaction code 1 and reads one int from the incoming parcel; every other code
 * falls through to Binder's default handling. The int is offered through w2_2.r.D. Only when that
 * call returns true does w2_2.d run and the callback's a, b and c get cleared.
 */
package app.service;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.w2_2;
import com.google.android.gms.internal.play_billing.x2_2;
import com.google.android.gms.internal.play_billing.y2_2;
import com.google.android.gms.internal.play_billing.z2_2;

/**
 * The binder a billing request hands the service: its answer (transaction 1, an int response
 * code) completes the waiting callback.
 */
public final class ResponseListener extends Binder {
    private final x2_2 callback;

    public ResponseListener(x2_2 callback) {
        this.callback = callback;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        Integer result = data.readInt();
        // Set before the null check, so d becomes true even when the callback has no b to
        // complete.
        callback.d = true;
        z2_2 future = callback.b;
        if (future != null) {
            y2_2 delegate = future.n;
            if (w2_2.r.D(delegate, null, result)) {
                w2_2.d(delegate);
                callback.a = null;
                callback.b = null;
                callback.c = null;
            }
        }
        // Code 1 always reports the transaction as handled, whether or not anything was completed.
        return true;
    }
}
