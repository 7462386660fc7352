/*
 * Binds the Play billing service and keeps its binder, wrapped as f_2, in a volatile field that
 * each request reads exactly once. A failed bind, a null binder or a lost connection clears the
 * field and asks the ServiceFactory passed to startConnection to schedule a retry. RetryRunnable
 * carries out that retry by calling startConnection again. Any request made while the service is
 * unbound answers at once, with an empty product list or a -1 result.
 */
package app.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.internal.play_billing.f_2;
import com.google.android.gms.internal.play_billing.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A billing client over the Play billing service, which it binds. While the service is not bound
 * it answers service-disconnected, with no products.
 */
public class BaseBillingClient extends BillingClient {
    static final String TAG = "BillingClient";
    static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    static final String PACKAGE = "com.android.vending";
    static final int SERVICE_DISCONNECTED = -1;

    /**
     * Written by the connection callbacks and cleared on disconnect. It is volatile so that other
     * threads see the latest value, and each request copies it into a local so a later clear
     * cannot change it mid-call.
     */
    public volatile h_2 service;
    public final Context context;
    private final pending.PendingPurchases pendingPurchases;
    private final purchases.PurchasesListener purchasesListener;
    /**
     * Set by each startConnection call; disconnected reads it, so startConnection must run before
     * any disconnect path.
     */
    private ServiceFactory retries;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder == null) {
                disconnected();
            } else {
                service = new f_2(binder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            disconnected();
        }
    };

    public BaseBillingClient(pending.PendingPurchases pendingPurchases, Context context, purchases.PurchasesListener purchasesListener) {
        this.pendingPurchases = pendingPurchases;
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    public BaseBillingClient(pending.PendingPurchases pendingPurchases, Context context) {
        this(pendingPurchases, context, null);
    }

    /** Binds the billing service; each failure retries through the kind-7 factory. */
    public void startConnection(ServiceFactory retries) {
        this.retries = retries;
        boolean bound;
        try {
            bound = context.bindService(new Intent(ACTION).setPackage(PACKAGE), connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        // A false return or a SecurityException produces no connection callback, so the retry has
        // to be scheduled from here.
        if (!bound) {
            disconnected();
        }
    }

    private void disconnected() {
        // Cleared first, so requests made from now on answer as disconnected.
        service = null;
        // position counts the attempts: RetryRunnable raises it by one before each new
        // startConnection.
        Log.w(TAG, "Billing service disconnected (retry " + retries.position + ")");
        retries.scheduleRetry();
    }

    public void reportError(int code, int reason, Errors kind) {
        Log.e(TAG, "Billing error " + code + "/" + reason + ": " + kind);
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> products = new ArrayList<>();
        h_2 bound = service;
        if (bound != null) {
            try {
                // Makes one remote call per listed product, passing the app's package and that
                // product's type; the returned lists are appended in request order.
                for (QueryProductDetailsParams.Product product : params.getProductList()) {
                    products.addAll(bound.queryProducts(context.getPackageName(), product.getProductType()));
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Product query failed", e);
                // A failure partway through drops what earlier calls returned, so the answer holds
                // either every product or none.
                products.clear();
            }
        }
        // Reached on every path, so the listener is called exactly once, synchronously, before
        // this method returns.
        listener.onProductDetailsResponse(products);
    }

    /** Launches the purchase of the first product offer in params. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        h_2 bound = service;
        if (bound == null) {
            return new ServiceFactory("Service disconnected.", SERVICE_DISCONNECTED, 0).buildResult();
        }
        // Only the first product is launched; an empty list makes get(0) throw
        // IndexOutOfBoundsException before any remote call is made.
        BillingFlowParams.ProductDetailsParams product = params.getProductDetailsParamsList().get(0);
        try {
            int code = bound.launchFlow(context.getPackageName(), product.getProductDetails().getProductId(),
                    product.getOfferToken(), params.getObfuscatedAccountId());
            return new ServiceFactory("", code, 0).buildResult();
        } catch (RemoteException e) {
            // A remote failure reports -1, the same code as a missing service, with the exception
            // text as the debug message.
            return new ServiceFactory(e.toString(), SERVICE_DISCONNECTED, 0).buildResult();
        }
    }
}
