/*
 * Receives the result of an interstitial load. It stores the loaded ad in
 * AdManager.interstitialAd, or sets that field to null on failure, then tells the wrapped
 * AdLoadListener which outcome happened.
 */
package app.filelist;

import ads.AdManager;
import adsdk.FullScreenAd;

import android.util.Log;

public final class AdLoadCallback extends U1.b_2 {
    public final AdLoadListener listener;

    public AdLoadCallback(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(H1.m_2 adError) {
        AdManager.interstitialAd = null;
        listener.onAdFailed();
    }

    @Override
    public final void onAdLoaded(Object ad) {
        AdManager.interstitialAd = (FullScreenAd) ad;
        Log.d("isAdsLoaded", "Ads Loaded");
        listener.onAdLoaded();
    }
}
