/*
 * One-method hook through which thumbnail rendering reports back to its caller.
 */
package app.common;

import android.graphics.Bitmap;

/** Receives a rendered bitmap on the main thread; null when rendering failed. */
public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
