package app.filelist;

import ads.AdManager;

import android.os.Bundle;

/**
 * Every subclass starts an interstitial load in onCreate, after super.onCreate.
 */
public abstract class BaseActivity extends g.g_2 {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AdManager.loadInterstitialAd(this, new AdLogListener(0));
  }
}
