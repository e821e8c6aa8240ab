// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): BillingClient.Builder.
package billingsetup;

import android.content.Context;

import billing.PurchasesListener;
import options.BillingOptions;

public class BillingBuilder {
    public BillingOptions pendingOptions;
    public PurchasesListener purchasesListener;

    public BillingBuilder(Context context) {
    }

    /** Alternative billing is never enabled here. */
    public boolean usesAlternativeClient() {
        return false;
    }
}
