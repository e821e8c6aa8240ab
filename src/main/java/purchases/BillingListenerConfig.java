/*
 * Sorts each reported purchase into a task mode by its product ids and posts one
 * PurchaseSuccessTask per purchase to the UI thread. The activity serves both as the poster and as
 * the owner stored in each event.
 */
package purchases;

import app.filelist.PurchaseSuccessTask;
import billing.BillingResponse;
import billing.PurchasesListener;
import flow.PurchaseEvent;

import com.android.billingclient.api.Purchase;
import com.talnolia.allpdfreader.VipActivity;

import java.util.List;

/**
 * The purchases listener of VipActivity's billing client. Each purchase the store reports runs
 * PurchaseSuccessTask on the UI thread, with the mode of its product.
 */
public final class BillingListenerConfig implements PurchasesListener {
    public final VipActivity activity;

    public BillingListenerConfig(VipActivity vipActivity, int mode) {
        this.activity = vipActivity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResponse billingResponse, List purchases) {
        // Only response code 0, which is OK in Play Billing, is handled; any other code or a null
        // list is dropped without notice.
        if (billingResponse.responseCode != 0 || purchases == null) {
            return;
        }
        for (Object item : purchases) {
            Purchase purchase = (Purchase) item;
            List<String> products = purchase.getProducts();
            int taskMode;
            // Weekly is checked first, so a purchase listing both the weekly and monthly ids gets
            // mode 0; any other product gets mode 2.
            if (products.contains("removeadsweekly")) {
                taskMode = 0;
            } else if (products.contains("removeadsmonthly")) {
                taskMode = 1;
            } else {
                taskMode = 2;
            }
            activity.runOnUiThread(new PurchaseSuccessTask(new PurchaseEvent(activity, purchase), taskMode));
        }
    }
}
