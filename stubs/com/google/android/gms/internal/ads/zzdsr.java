// Stand-in for the Google Mobile Ads SDK (not served by any registry): the log-ping reporter; pings go to the log.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class zzdsr {
    public zzdsr(Context context) {
    }

    public void zza(Map<String, String> params) {
        Log.d("Ads", "ping " + params);
    }
}
