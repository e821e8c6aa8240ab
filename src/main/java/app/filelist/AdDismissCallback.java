/*
 * Clears AdManager.interstitialAd when the shown ad is dismissed, so later null checks skip
 * showing it.
 */
package app.filelist;

import adevents.AdEventCallback;
import ads.AdManager;

public class AdDismissCallback extends AdEventCallback {
	@Override
	public final void onDismissed() {
		AdManager.interstitialAd = null;
	}
}
