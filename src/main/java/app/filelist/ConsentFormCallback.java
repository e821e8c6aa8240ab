/*
 * When a() runs, it reads the activity's consent status and then passes a new
 * ConsentFormLoadListener for the same activity, with a new ConsentFormLoadErrorListener, to the
 * same zza.zza(activity).zzc().zzb call that ConsentInfoListener makes.
 */
package app.filelist;

import com.talnolia.allpdfreader.MainActivity;
import com.google.android.gms.internal.consent_sdk.zza;

public final class ConsentFormCallback implements r3.b_2 {

    public final ConsentFormLoadListener consentForm;
    public ConsentFormCallback(ConsentFormLoadListener consentInfo) {
        this.consentForm = consentInfo;
    }

    @Override
    public void a() {
        consentForm.activity.consentForm.getConsentStatus();
        MainActivity activity = consentForm.activity;
        zza.zza(activity).zzc().zzb(new ConsentFormLoadListener(activity), new ConsentFormLoadErrorListener());
    }
}
