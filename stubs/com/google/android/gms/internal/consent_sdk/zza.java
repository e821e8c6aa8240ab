// Stand-in for the UMP consent SDK (not served by any registry): the entry point behind UserMessagingPlatform.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import consent.ConsentFormLoader;

/**
 * zza(context).zzb() = getConsentInformation(context); zza(context).zzc().zzb(...) = loadConsentForm.
 */
public final class zza {

    private final zzj information;

    private zza(Context context) {
        this.information = new zzj(context.getApplicationContext());
    }

    public static zza zza(Context context) {
        return new zza(context);
    }

    public zzj zzb() {
        return information;
    }

    public ConsentFormLoader zzc() {
        return new ConsentFormLoader(information);
    }
}
