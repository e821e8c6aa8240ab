// Stand-in for the UMP consent SDK (not served by any registry): ConsentInformation.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentRequest;

/**
 * Consent information, kept in the app's preferences as the SDK keeps it. An update always
 * succeeds (delivered on the main looper); a user who has never answered needs to consent
 * (REQUIRED), as in the EEA. A form is always available.
 */
public final class zzj {

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    private final SharedPreferences prefs;

    zzj(Context context) {
        this.prefs = context.getSharedPreferences("UserMessagingPlatform", Context.MODE_PRIVATE);
    }

    /**
     * Nothing is fetched and the failure listener is never called; the real UMP SDK asks its
     * server for the status and reports errors through that listener.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequest params, r3.e success, r3.d_2 failure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getConsentStatus() == ConsentStatus.UNKNOWN) {
                setConsentStatus(ConsentStatus.REQUIRED);
            }
            success.onConsentInfoUpdateSuccess();
        });
    }

    public boolean isConsentFormAvailable() {
        return true;
    }

    public int getConsentStatus() {
        return prefs.getInt("consent_status", ConsentStatus.UNKNOWN);
    }

    public void setConsentStatus(int status) {
        prefs.edit().putInt("consent_status", status).apply();
    }
}
