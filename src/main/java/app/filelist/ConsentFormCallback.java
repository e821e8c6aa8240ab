package app.filelist;

import com.talnolia.allpdfreader.MainActivity;
import com.google.android.gms.internal.consent_sdk.zza;

public final class ConsentFormCallback implements r3.b_2 {

    public final B4.d_2 consentForm;
    public ConsentFormCallback(B4.d_2 consentInfo) {
        this.consentForm = consentInfo;
    }

    @Override
    public void a() {
        ((MainActivity) consentForm.a).consentForm.getConsentStatus();
        MainActivity activity = (MainActivity) consentForm.a;
        // Makes the same load-and-show call as ConsentInfoListener's success path.
        zza.zza(activity).zzc().zzb(new B4.d_2(activity), new g0.b_2(2));
    }
}
