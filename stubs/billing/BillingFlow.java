// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): BillingClient.
// It talks to no store: product details come from PlayStoreProducts, a launched billing flow is
// closed unpaid (USER_CANCELED), and only deliverPurchase (a test's own call) reports a purchase.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import options.BillingOptions;
import query.ProductQueryParams;

import java.util.ArrayList;
import java.util.Collections;

public class BillingFlow {
    public final PurchasesListener purchasesListener;
    /** The billing flows launched so far. None of them completes a purchase. */
    public final ArrayList<FlowParams> launchedFlows = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    /**
     * Options and context are ignored and no service is bound, unlike the real client, which binds
     * to the Play Store's billing service.
     */
    public BillingFlow(BillingOptions options, Context context, PurchasesListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public BillingFlow(BillingOptions options, Context context) {
        this(options, context, null);
    }

    /** Connects and tells the listener on the main thread. */
    public void startConnection(final BillingStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Connection always succeeds here; the real client can answer BILLING_UNAVAILABLE
                // or later report a disconnect.
                connected = true;
                listener.onBillingConnected(new BillingResponse(0));
            }
        });
    }

    /** Answers with the store's details of the asked products that it sells under the asked type. */
    public void queryProductDetails(final ProductQueryParams params, final ProductDetailsListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList result = new ArrayList();
                if (!connected) {
                    listener.onProductDetailsResponse(new BillingResponse(-1), result);
                    return;
                }
                for (Object entry : params.productList) {
                    ProductInfo product = PlayStoreProducts.find(((billingapi.ProductEntry) entry).productId);
                    if (product != null && product.productType.equals(((billingapi.ProductEntry) entry).productType)) {
                        result.add(product);
                    }
                }
                listener.onProductDetailsResponse(new BillingResponse(0), result);
            }
        });
    }

    /** Shows no purchase screen: the flow is recorded and the purchase is reported as cancelled, unpaid. */
    public BillingResponse launchBillingFlow(Activity activity, FlowParams params) {
        if (!connected) {
            return new BillingResponse(-1);
        }
        launchedFlows.add(params);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchasesListener != null) {
                    purchasesListener.onPurchasesUpdated(new BillingResponse(1), null);
                }
            }
        });
        return new BillingResponse(0);
    }

    /** Reports a completed purchase to the purchases listener. Only tests call this. */
    public void deliverPurchase(Purchase purchase) {
        purchasesListener.onPurchasesUpdated(new BillingResponse(0), Collections.singletonList(purchase));
    }
}
