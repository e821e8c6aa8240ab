// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): BillingResult.
package billing;

public class BillingResponse {
    /** 0 = OK, 1 = USER_CANCELED, -1 = SERVICE_DISCONNECTED, 4 = ITEM_UNAVAILABLE. */
    public final int responseCode;

    /**
     * Carries no debug message, unlike the real BillingResult.
     */
    public BillingResponse(int responseCode) {
        this.responseCode = responseCode;
    }
}
