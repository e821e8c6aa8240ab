/*
 * Links the form loader to the activity's consent state. On success it checks the status held by
 * activity.consentForm and only then shows the loaded form, passing itself into the close
 * callback.
 */
package app.filelist;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.talnolia.allpdfreader.MainActivity;

import consent.ConsentForm;
import consent.FormLoadSuccessListener;

/**
 * The consent form has loaded: it is shown only while consent is required. ConsentFormCallback
 * runs when the user closes it.
 */
public final class ConsentFormLoadListener implements FormLoadSuccessListener {

    public final MainActivity activity;

    public ConsentFormLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        // The status is read when the load completes, so a form that arrives after consent stopped
        // being REQUIRED is never shown.
        if (activity.consentForm.getConsentStatus() == zzj.ConsentStatus.REQUIRED) {
            form.show(activity, new ConsentFormCallback(this));
        }
    }
}
