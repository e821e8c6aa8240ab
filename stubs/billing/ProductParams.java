// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): BillingFlowParams.ProductDetailsParams.
package billing;

import common.Holder;

public class ProductParams {
    public final ProductInfo product;

    public ProductParams(Holder builder) {
        product = (ProductInfo) builder.first;
    }
}
