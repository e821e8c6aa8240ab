/*
 * Races a fixed timer against the ad load. openNextScreen cancels adTimer before leaving, so the
 * timer has to exist by the time any path calls it.
 */
package com.talnolia.allpdfreader;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import ads.AdManager;

import app.filelist.BaseActivity;
import app.filelist.SplashCountdownTimer;
import app.signin.AppCallbackHolder;

/**
 * Launcher screen. It waits for an interstitial for at most five seconds, then opens MainActivity:
 * a loaded ad is shown and its dismissal opens it, a failed load opens it at once.
 */
public class SplashScreen extends BaseActivity {
    public CountDownTimer adTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Started before the load, so adTimer is set before any load callback can reach
        // openNextScreen.
        adTimer = new SplashCountdownTimer(this, 1).start();
        AdManager.loadInterstitialAd(this, new AppCallbackHolder((Object) this, 26));
    }

    public void openNextScreen() {
        adTimer.cancel();
        Intent intent = new Intent(this, MainActivity.class);
        // Together with finish(), this keeps the splash screen off the back stack, so back from
        // MainActivity does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
