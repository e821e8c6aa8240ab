package app.filelist;

import ads.AdManager;

/**
 * Clears the shared interstitial slot, so AdManager.interstitialAd reads null until the next load.
 */
public final class AdDismissCallback extends H1.l_2 {
	@Override
	public final void a() {
		AdManager.interstitialAd = null;
	}
}
