// Stand-in for the Google Mobile Ads SDK (not served by any registry): an object that carries its JSON.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public final class zzfey {
    public JSONObject zzd;
}
