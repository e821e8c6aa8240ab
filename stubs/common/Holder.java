// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): BillingFlowParams.ProductDetailsParams.Builder (first = product details, second = offer token).
package common;

public class Holder {
    public Object first;
    public Object second;

    public Holder(int kind) {
    }
}
