/*
 * Gates the app's single static interstitial slot behind the ad-free flag kept in shared
 * preferences. loadInterstitialAd wraps the caller's listener in one load callback that serves
 * both the real load and the skipped one. show reads the static interstitialAd field, which other
 * code fills and clears. The flag is read fresh on every call, so a change to the prefs takes
 * effect on the next load or show.
 */
package ads;

import adsdk.FullScreenAd;

import android.content.Context;

import androidx.core.math.MathUtils;

import app.filelist.AdLoadCallback;
import app.filelist.AdLoadListener;

import com.talnolia.allpdfreader.MainActivity;

import helpers.ConsentCallback;

/**
 * Holds the one interstitial slot of the app. No ad is loaded or shown while prefs
 * "MyPrefss"/"isAdsRemoved" is true (the paid ad-free period).
 */
public final class AdManager {

    public static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Shared by all screens; dismissal callbacks set it back to null, so a shown ad cannot be
     * shown twice.
     */
    public static FullScreenAd interstitialAd;

    public static boolean isAdsRemoved(Context context) {
        return context.getSharedPreferences("MyPrefss", Context.MODE_PRIVATE).getBoolean("isAdsRemoved", false);
    }

    /** Loads the next interstitial into the slot; with ads removed the load reports failure. */
    public static void loadInterstitialAd(Context context, AdLoadListener listener) {
        AdLoadCallback loadCallback = new AdLoadCallback(listener);
        if (isAdsRemoved(context)) {
            // Failing through the same callback a real load uses runs the listener's failure path,
            // so callers waiting on the load go on at once.
            loadCallback.onAdFailedToLoad(new H1.m_2());
            return;
        }
        FullScreenAd.load(context, INTERSTITIAL_UNIT_ID, loadCallback);
    }

    /** Shows the loaded interstitial, if any and ads are not removed; the callback runs on dismissal. */
    public static void show(MainActivity activity, ConsentCallback callback) {
        // On this early return the callback is neither attached nor called.
        if (interstitialAd == null || isAdsRemoved(activity)) {
            return;
        }
        interstitialAd.setFullScreenContentCallback(callback);
        interstitialAd.show(activity);
    }

    public static int clamp(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }
}
