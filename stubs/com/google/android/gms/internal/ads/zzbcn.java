// Stand-in for the Google Mobile Ads SDK (not served by any registry): the flags the code reads.
package com.google.android.gms.internal.ads;

public final class zzbcn {
    /** Background log pings on. */
    public static final zzbce zzgO = new zzbce("gads:log_pings:enabled", Boolean.TRUE);
    /** Signal-collection webview init retries on. */
    public static final zzbce zzjn = new zzbce("gads:webview_init_retry:enabled", Boolean.TRUE);
    /** Most webview init retries. */
    public static final zzbce zzjo = new zzbce("gads:webview_init_retry:max", Integer.valueOf(2));
}
