package app.fonts;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Font load callback (androidx ResourcesCompat.FontCallback). */
public abstract class FontCallback extends ResourcesCompat.FontCallback {
    public void onFontReady(Typeface typeface) {
        onFontRetrieved(typeface);
    }
}
