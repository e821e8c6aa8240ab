// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): ProductDetails.OneTimePurchaseOfferDetails.
package billing;

import org.json.JSONObject;

public class OneTimeOffer {
    public final String formattedPrice;
    /** Null when the store gives the offer no token. */
    public final String offerToken;

    OneTimeOffer(JSONObject json) {
        formattedPrice = json.optString("formattedPrice");
        offerToken = json.optString("offerIdToken", null);
    }
}
