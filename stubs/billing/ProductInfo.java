// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): ProductDetails.
package billing;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ProductInfo {
    public final JSONObject json;
    public final String productId;
    public final String productType;
    /** Null for one-time products. */
    public final List subscriptionOffers;
    private final OneTimeOffer oneTimeOffer;

    public ProductInfo(String jsonString) throws JSONException {
        json = new JSONObject(jsonString);
        productId = json.getString("productId");
        productType = json.getString("type");
        // Always null, even for a subscription, whose offers the real class reads from the JSON.
        subscriptionOffers = null;
        JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
        oneTimeOffer = offer == null ? null : new OneTimeOffer(offer);
    }

    public OneTimeOffer getOneTimeOffer() {
        return oneTimeOffer;
    }
}
