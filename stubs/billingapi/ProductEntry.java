// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): QueryProductDetailsParams.Product.
package billingapi;

public class ProductEntry {
    public final String productId;
    public final String productType;

    public ProductEntry(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
