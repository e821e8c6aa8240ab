package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Hands permission and colour look-ups on to ContextCompat.
 */
public final class ContextHelper {

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
