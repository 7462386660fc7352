// Stand-in for the Play Store's billing service: answers unpaid, sells only the subscriptions a caller adds, and a launched flow never pays.
package vending;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.h_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingService extends Binder {
    /** Offer tokens by subscription product id. */
    private final Map<String, List<String>> subscriptions = new LinkedHashMap<>();
    /** The names of the one-way billing requests received, in order. */
    public final List<String> requests = new ArrayList<>();
    /** Each launched flow: product id, offer token, account id. */
    public final List<List<String>> launchedFlows = new ArrayList<>();

    public void addSubscription(String productId, String... offerTokens) {
        subscriptions.put(productId, Arrays.asList(offerTokens));
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > h_2.LAUNCH_FLOW) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(h_2.DESCRIPTOR);
        data.readString(); // the caller's package
        if (code == 1) {
            requests.add(data.readString());
            IBinder listener = data.readStrongBinder();
            // No response is overridden here: the answer is 0.
            Parcel answer = Parcel.obtain();
            try {
                answer.writeInt(0);
                listener.transact(1, answer, null, FLAG_ONEWAY);
            } finally {
                answer.recycle();
            }
        } else if (code == h_2.QUERY_PRODUCTS) {
            boolean subs = "subs".equals(data.readString());
            reply.writeInt(subs ? subscriptions.size() : 0);
            if (subs) {
                for (Map.Entry<String, List<String>> product : subscriptions.entrySet()) {
                    reply.writeString(product.getKey());
                    reply.writeStringList(product.getValue());
                }
            }
        } else {
            String productId = data.readString();
            boolean known = subscriptions.containsKey(productId);
            if (known) {
                launchedFlows.add(Arrays.asList(productId, data.readString(), data.readString()));
            }
            // 0 means the flow was shown, 4 that the item is unavailable; no purchase ever follows.
            reply.writeInt(known ? 0 : 4);
        }
        return true;
    }
}
