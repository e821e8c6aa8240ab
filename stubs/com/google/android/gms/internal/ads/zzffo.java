// Stand-in for the Google Mobile Ads SDK (not served by any registry): an ad request config.
package com.google.android.gms.internal.ads;

import adclient.RequestParcel;

public final class zzffo {
    public boolean zzr;
    public RequestParcel zzd;
}
