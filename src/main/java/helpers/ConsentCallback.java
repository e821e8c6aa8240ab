package helpers;

import adevents.AdEventCallback;

import ads.AdManager;

/**
 * Full-screen callback of the interstitial that AdManager.show puts up (mode 1: main screen,
 * on an incoming share): on dismissal the shown ad is cleared from the slot.
 */
public final class ConsentCallback extends AdEventCallback {
    public ConsentCallback(int mode) {
    }

    @Override
    public void onDismissed() {
        AdManager.interstitialAd = null;
    }
}
