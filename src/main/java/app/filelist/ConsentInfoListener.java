package app.filelist;

import com.talnolia.allpdfreader.MainActivity;
import com.google.android.gms.internal.consent_sdk.zza;

import m.T0_2;

public final class ConsentInfoListener implements r3.e, T0_2 {

    public final MainActivity activity;
    public ConsentInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // The form is loaded only if the consent SDK reports one available.
        if(activity.consentForm.isConsentFormAvailable()){
            zza.zza(activity).zzc().zzb(new B4.d_2(activity),new g0.b_2(2));
        }
    }
}
