// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): the alternative-billing BillingClient implementation. BillingBuilder never picks it.
package billing;

import android.content.Context;

import options.BillingOptions;

public class BillingProcessor extends BillingFlow {
    public BillingProcessor(BillingOptions options, Context context, PurchasesListener purchasesListener) {
        super(options, context, purchasesListener);
    }

    public BillingProcessor(BillingOptions options, Context context) {
        super(options, context);
    }
}
