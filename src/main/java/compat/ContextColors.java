package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Hands colour look-ups on to ContextCompat.
 */
public final class ContextColors {

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
