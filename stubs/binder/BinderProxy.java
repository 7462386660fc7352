// Stand-in for the billing library's binder proxy base: the remote binder and its request parcels.
package binder;

import android.os.IBinder;
import android.os.Parcel;

public class BinderProxy {
    public final IBinder binder;
    private final String descriptor;

    public BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /** A request parcel headed by the interface descriptor; the caller recycles it. */
    public Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}
