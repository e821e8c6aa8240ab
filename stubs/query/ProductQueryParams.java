// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): QueryProductDetailsParams.
package query;

import com.google.android.gms.internal.play_billing.zzco;

import java.util.List;

public class ProductQueryParams {
    /** billingapi.ProductEntry items. */
    public final zzco productList;

    public ProductQueryParams(List productList) {
        // There is no check for an empty or mixed-type list, unlike the real builder.
        this.productList = zzco.zzk(productList);
    }
}
