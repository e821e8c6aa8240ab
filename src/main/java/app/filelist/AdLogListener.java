package app.filelist;

import android.util.Log;

/**
 * Ad listener that only logs. Modes 0 and 2 log and other modes stay silent. The consent
 * failure method does nothing.
 */
public final class AdLogListener implements AdLoadListener, r3.d_2 {
  public final int mode;

  public AdLogListener(int mode) {
      this.mode = mode;
  }

  @Override
	public void onAdLoaded() {
      switch (mode) {
          case 0:
          case 2:
              Log.d("isAdsLoaded", "Activity Ad is loaded");
              return;
          default:
              return;
      }
  }

  @Override
	public void onAdFailed() {
      switch (mode) {
          case 0:
          case 2:
              Log.d("isAdsLoaded", "Activity Ad failed to load");
              return;
          default:
              return;
      }
  }

  @Override
	public void onConsentInfoUpdateFailure(r3.h formError) {}
}
