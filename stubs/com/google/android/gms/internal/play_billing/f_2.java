// Stand-in for the billing library's internal proxy of the Play billing service over its IBinder.
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

public final class f_2 extends binder.BinderProxy implements h_2 {
    public f_2(IBinder binder) {
        super(binder, DESCRIPTOR);
    }

    @Override
    public List<ProductDetails> queryProducts(String packageName, String productType) throws RemoteException {
        Parcel data = obtainParcel();
        Parcel reply = Parcel.obtain();
        try {
            data.writeString(packageName);
            data.writeString(productType);
            binder.transact(QUERY_PRODUCTS, data, reply, 0);
            List<ProductDetails> products = new ArrayList<>();
            for (int count = reply.readInt(); count > 0; count--) {
                String productId = reply.readString();
                List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
                for (String token : reply.createStringArrayList()) {
                    offers.add(new ProductDetails.SubscriptionOfferDetails(token));
                }
                products.add(new ProductDetails(productId, offers));
            }
            return products;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public int launchFlow(String packageName, String productId, String offerToken, String accountId) throws RemoteException {
        Parcel data = obtainParcel();
        Parcel reply = Parcel.obtain();
        try {
            data.writeString(packageName);
            data.writeString(productId);
            data.writeString(offerToken);
            data.writeString(accountId);
            binder.transact(LAUNCH_FLOW, data, reply, 0);
            return reply.readInt();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
