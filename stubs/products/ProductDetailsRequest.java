// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): QueryProductDetailsParams.Product.Builder.
package products;

import billingapi.ProductEntry;

public class ProductDetailsRequest {
    public String productId;
    public String productType;

    public ProductEntry build() {
        // There is no check for a missing id or type, where the real builder throws
        // IllegalArgumentException.
        return new ProductEntry(productId, productType);
    }
}
