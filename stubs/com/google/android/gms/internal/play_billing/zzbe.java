// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): its internal null check.
package com.google.android.gms.internal.play_billing;

public final class zzbe {

    public static Object zzc(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
