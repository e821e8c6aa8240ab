// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): BillingClientStateListener.
package billing;

public interface BillingStateListener {
    /**
     * No disconnect callback exists here, unlike the real listener.
     */
    void onBillingConnected(BillingResponse result);
}
