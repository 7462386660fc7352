// Stand-in for the billing library's internal interface of the Play billing service.
package com.google.android.gms.internal.play_billing;

import android.os.RemoteException;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface h_2 {
    String DESCRIPTOR = "vending.BillingService";
    /** Transaction codes: 1 a one-way billing request (ServiceFactory.sendBillingRequest), then these two. */
    int QUERY_PRODUCTS = 2;
    int LAUNCH_FLOW = 3;

    List<ProductDetails> queryProducts(String packageName, String productType) throws RemoteException;

    /** Starts the purchase of one product offer for the account; returns the response code. */
    int launchFlow(String packageName, String productId, String offerToken, String accountId) throws RemoteException;
}
