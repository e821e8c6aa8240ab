/*
 * Click handler for the VIP screen's buttons. Mode 0 closes the activity, 1 starts the weekly
 * purchase, 2 the monthly one, and any other mode the value pack, each by passing a product ID to
 * launchPurchase. These are the same IDs that ProductDetailsHandler matches when it fills in the
 * price labels.
 */
package app.filelist;

import android.view.View;

import com.talnolia.allpdfreader.VipActivity;

public final class VipButtonListener implements View.OnClickListener {

    public final int mode;

    public final VipActivity activity;

    public VipButtonListener(VipActivity vipActivity, int mode) {
        this.mode = mode;
        this.activity = vipActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        VipActivity vipActivity = this.activity;
        switch (mode) {
            case 0:
                vipActivity.finish();
                break;
            case 1:
                vipActivity.launchPurchase("removeadsweekly");
                break;
            case 2:
                vipActivity.launchPurchase("removeadsmonthly");
                break;
            default:
                vipActivity.launchPurchase("valuepack");
                break;
        }
    }
}
