// Stand-in for the UMP consent SDK (not served by any registry): the form loader behind UserMessagingPlatform.loadConsentForm.
package consent;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.consent_sdk.zzj;

/**
 * Loads the consent form; the load always succeeds, delivered on the main looper.
 */
public final class ConsentFormLoader {

    private final zzj information;

    public ConsentFormLoader(zzj information) {
        this.information = information;
    }

    public void zzb(FormLoadSuccessListener success, FormLoadFailureListener failure) {
        new Handler(Looper.getMainLooper()).post(() -> success.onConsentFormLoadSuccess(new ConsentForm(information)));
    }
}
