// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): the check BillingFlowParams.Builder.build() runs on each ProductDetailsParams.
package billing;

import java.util.function.Consumer;

public final class ParamsValidator implements Consumer {
    @Override
    public void accept(Object productParams) {
        if (productParams == null) {
            throw new NullPointerException("ProductDetailsParams cannot be null.");
        }
    }
}
