// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): PendingPurchasesParams (one-time products enabled).
package options;

public class BillingOptions {
    /**
     * Ignores kind and stores nothing, while the real params record the enabled purchase types.
     */
    public BillingOptions(int kind) {
    }
}
