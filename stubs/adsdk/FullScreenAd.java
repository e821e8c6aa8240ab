// Stand-in for the Mobile Ads SDK (not served by any registry): InterstitialAd.
package adsdk;

import adevents.AdEventCallback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial ad. A load always succeeds with a stand-in ad, delivered on the main looper.
 * show() draws nothing: it posts the dismissal to the main looper, as a user closing the ad
 * would, so a callback set right after show() still receives it.
 */
public final class FullScreenAd {

    /** How long the ad network takes to answer a load (a test sets a slow network). */
    public static long loadDelayMillis;

    private AdEventCallback callback;

    /**
     * Takes no AdRequest and never calls onAdFailedToLoad, unlike the SDK's InterstitialAd.load,
     * which can report a LoadAdError.
     */
    public static void load(Context context, String adUnitId, U1.b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadCallback.onAdLoaded(new FullScreenAd()),
                loadDelayMillis);
    }

    public void setFullScreenContentCallback(AdEventCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onDismissed();
            }
        });
    }
}
