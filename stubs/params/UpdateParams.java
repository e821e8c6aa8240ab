// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): BillingFlowParams.SubscriptionUpdateParams (the default: no subscription is replaced).
package params;

public class UpdateParams {
    /**
     * Ignores kind and keeps nothing, while the real params hold the old purchase token and the
     * replacement mode.
     */
    public UpdateParams(int kind) {
    }
}
