/*
 * Handles product-detail responses from the billing client for VipActivity in one of two modes.
 * Mode 0 takes the first product returned, wraps it with its one-time offer token into a params
 * list and launches the purchase flow through the activity's billingClient. Any other mode walks
 * every product and queues a PriceTextUpdater for each known product ID, so the matching price
 * label is filled on the UI thread. A non-zero response code or an empty list changes nothing on
 * screen; only mode 0 logs that case.
 */
package app.filelist;

import android.text.TextUtils;
import android.util.Log;

import billing.BillingResponse;
import billing.FlowParams;
import billing.ParamsValidator;
import billing.ProductInfo;
import billing.ProductDetailsListener;
import billing.ProductParams;
import common.Holder;
import params.UpdateParams;

import com.talnolia.allpdfreader.VipActivity;
import com.google.android.gms.internal.play_billing.zzbe;
import com.google.android.gms.internal.play_billing.zzco;

import java.util.ArrayList;
import java.util.Iterator;

public final class ProductDetailsHandler implements ProductDetailsListener {

    public final int mode;

    public final VipActivity activity;

    public ProductDetailsHandler(VipActivity vipActivity, int mode) {
        this.mode = mode;
        this.activity = vipActivity;
    }

    @Override
    public final void onProductDetailsResponse(BillingResponse billingResponse, ArrayList productList) {
        int mode = this.mode;
        VipActivity vipActivity = this.activity;
        switch (mode) {
            case 0:
                // Only the first product is used; any further products in the list are ignored in
                // this mode.
                if (billingResponse.responseCode == 0 && !productList.isEmpty()) {
                    ProductInfo productInfo = (ProductInfo) productList.get(0);
                    productInfo.getOneTimeOffer().getClass();
                    ArrayList paramsList = new ArrayList();
                    Holder paramsHolder = new Holder(8);
                    paramsHolder.first = productInfo;
                    // The offer token is stored only when the offer carries one. The holder keeps
                    // the product in first and the token in second, and ProductParams is built
                    // from that holder.
                    if (productInfo.getOneTimeOffer() != null) {
                        productInfo.getOneTimeOffer().getClass();
                        String offerToken = productInfo.getOneTimeOffer().offerToken;
                        if (offerToken != null) {
                            paramsHolder.second = offerToken;
                        }
                    }
                    zzbe.zzc((ProductInfo) paramsHolder.first, "ProductDetails is required for constructing ProductDetailsParams.");
                    // This second check runs only when the product has subscriptionOffers set.
                    if (((ProductInfo) paramsHolder.first).subscriptionOffers != null) {
                        zzbe.zzc((String) paramsHolder.second, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }
                    paramsList.add(new ProductParams(paramsHolder));
                    // The copy holds the single entry added above, so isEmpty is false and
                    // ParamsValidator runs on that one entry.
                    ArrayList paramsCopy = new ArrayList(paramsList);
                    boolean isEmpty = paramsCopy.isEmpty();
                    if (isEmpty) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    paramsCopy.forEach(new ParamsValidator());
                    FlowParams flowParams = new FlowParams();
                    // hasPackageName is true only when the first product's JSON has a non-empty
                    // "packageName". optString returns an empty string when the key is absent.
                    flowParams.hasPackageName = !isEmpty && !((ProductParams) paramsCopy.get(0)).product.json.optString("packageName").isEmpty();
                    // Both inputs are null, so hasOldPurchase is 0 and noExternalTransactionId is
                    // true, and the conflict check below passes.
                    int hasOldPurchase = TextUtils.isEmpty(null) ? 0 : 1;
                    boolean noExternalTransactionId = TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && !noExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    // The flow gets an empty SKU list, new UpdateParams built with 25, and the
                    // validated product params built above.
                    flowParams.skuDetailsList = new ArrayList();
                    flowParams.updateParams = new UpdateParams(25);
                    flowParams.productParamsList = zzco.zzk(paramsCopy);
                    vipActivity.billingClient.launchBillingFlow(vipActivity, flowParams);
                    break;
                } else {
                    Log.d(vipActivity.logTag, "Error fetching product details");
                }
                break;
            default:
                // Products are matched by exact ID and each one's price goes to its own label
                // mode: weekly 0, monthly 1, value pack 2, discount 3. An unknown ID is logged and
                // the loop continues with the remaining products.
                if (billingResponse.responseCode == 0 && !productList.isEmpty()) {
                    Iterator it = productList.iterator();
                    while (it.hasNext()) {
                        ProductInfo product = (ProductInfo) it.next();
                        String productId = product.productId;
                        // This is the one-time offer's formatted price as received;
                        // PriceTextUpdater later cuts it at its first dot.
                        String price = product.getOneTimeOffer().formattedPrice;
                        boolean isWeekly = productId.equals("removeadsweekly");
                        VipActivity vipActivity2 = this.activity;
                        if (isWeekly) {
                            vipActivity2.runOnUiThread(new PriceTextUpdater(this, price, 0));
                        } else if (productId.equals("removeadsmonthly")) {
                            vipActivity2.runOnUiThread(new PriceTextUpdater(this, price, 1));
                        } else if (productId.equals("valuepack")) {
                            vipActivity2.runOnUiThread(new PriceTextUpdater(this, price, 2));
                        } else if (productId.equals("removeadsmonthlydiscount")) {
                            vipActivity2.runOnUiThread(new PriceTextUpdater(this, price, 3));
                        } else {
                            Log.d(vipActivity2.logTag, "Error fetching product details");
                        }
                    }
                    break;
                }
                break;
        }
    }
}
