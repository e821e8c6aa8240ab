// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): BillingFlowParams.
package billing;

import com.google.android.gms.internal.play_billing.zzco;

import params.UpdateParams;

import java.util.ArrayList;

public class FlowParams {
    public boolean hasPackageName;
    public ArrayList skuDetailsList;
    public UpdateParams updateParams;
    public zzco productParamsList;
}
