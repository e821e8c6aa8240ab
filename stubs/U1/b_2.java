// Stand-in for the Mobile Ads SDK (not served by any registry): InterstitialAdLoadCallback.
package U1;

/**
 * Result of an interstitial load; onAdLoaded receives the adsdk.FullScreenAd.
 */
public abstract class b_2 {

    /**
     * Takes an Object here, unlike the SDK's callback, which receives a typed InterstitialAd.
     */
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(H1.m_2 error) {
    }
}
