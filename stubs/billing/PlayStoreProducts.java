// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): the store's product list for this app.
package billing;

import org.json.JSONException;

public final class PlayStoreProducts {
    /** The one-time products on sale, as the store describes them. */
    static final String[] PRODUCTS = {
            "{\"productId\":\"removeadsweekly\",\"type\":\"inapp\","
                    + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$2.00\"}}",
            "{\"productId\":\"removeadsmonthlydiscount\",\"type\":\"inapp\","
                    + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$8.00\"}}",
            "{\"productId\":\"removeadsmonthly\",\"type\":\"inapp\","
                    + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$5.00\"}}",
            "{\"productId\":\"valuepack\",\"type\":\"inapp\","
                    + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$12.00\"}}"
    };

    /** The product with this id, or null when the store sells none. */
    public static ProductInfo find(String productId) {
        for (String json : PRODUCTS) {
            try {
                ProductInfo product = new ProductInfo(json);
                if (product.productId.equals(productId)) {
                    return product;
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
