// Stand-in for the UMP consent SDK (not served by any registry): ConsentForm.
package consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.consent_sdk.zzj;

/**
 * The consent form. show() draws nothing: the user is taken to consent at once, so the stored
 * status becomes OBTAINED, and the dismissal is posted to the main looper.
 */
public final class ConsentForm {

    private final zzj information;

    ConsentForm(zzj information) {
        this.information = information;
    }

    public void show(Activity activity, r3.b_2 dismissedListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            information.setConsentStatus(zzj.ConsentStatus.OBTAINED);
            dismissedListener.a();
        });
    }
}
