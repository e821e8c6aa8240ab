// Stand-in for the Google Mobile Ads SDK (not served by any registry): the flags the code reads.
package com.google.android.gms.internal.ads;

public final class zzbcn {
    /** Background log pings on. */
    public static final zzbce zzgO = new zzbce(Boolean.TRUE);
    /** Signal-collection webview init retries on. */
    public static final zzbce zzjn = new zzbce(Boolean.TRUE);
    /** Most webview init retries. */
    public static final zzbce zzjo = new zzbce(Integer.valueOf(2));
}
