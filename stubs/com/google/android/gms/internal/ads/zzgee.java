// Stand-in for the Google Mobile Ads SDK's FutureCallback (not served by any registry).
package com.google.android.gms.internal.ads;

public interface zzgee {
    /** Failure. */
    void zza(Throwable error);

    /** Success. */
    void zzb(Object result);
}
