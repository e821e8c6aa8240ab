/*
 * Starts an interstitial load on each onCreate, and the mode 0 AdLogListener only logs the
 * outcome.
 */
package app.filelist;

import ads.AdManager;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AdManager.loadInterstitialAd(this, new AdLogListener(0));
  }
}
