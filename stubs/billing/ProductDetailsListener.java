// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): ProductDetailsResponseListener.
package billing;

import java.util.ArrayList;

public interface ProductDetailsListener {
    void onProductDetailsResponse(BillingResponse result, ArrayList productDetailsList);
}
