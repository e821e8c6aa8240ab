// Stand-in for androidx.core's ResourcesCompat.FontCallback as the minified code calls it (onFontReady for onFontRetrieved), under a renamed package.
package app.fonts;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Font load callback (androidx ResourcesCompat.FontCallback). */
public abstract class FontCallback extends ResourcesCompat.FontCallback {
    public void onFontReady(Typeface typeface) {
        onFontRetrieved(typeface);
    }
}
