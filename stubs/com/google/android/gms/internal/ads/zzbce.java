// Stand-in for the Google Mobile Ads SDK (not served by any registry): a flag with its default value.
package com.google.android.gms.internal.ads;

public final class zzbce {
    public final Object defaultValue;

    public zzbce(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
