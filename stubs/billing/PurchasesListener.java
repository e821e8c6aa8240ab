// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): PurchasesUpdatedListener.
package billing;

import java.util.List;

public interface PurchasesListener {
    /** purchases is null unless the response is OK. */
    void onPurchasesUpdated(BillingResponse result, List purchases);
}
