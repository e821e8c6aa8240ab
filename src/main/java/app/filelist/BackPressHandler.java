/*
 * Handles the system back press on the PdfView screen. A press first cancels a running countdown
 * timer and clears the interstitial, or is ignored while the loading layout shows. It then closes
 * an open menu card if there is one. Only when no menu is open does it disable itself, clear the
 * "password" preferences and finish the screen. Unless exitDirectly is set or the launch intent's
 * isAddShown extra is true, a loaded interstitial is shown first, and an AdDismissAction in mode 0
 * finishes the screen once the ad is closed.
 */
package app.filelist;

import ads.AdManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.talnolia.allpdfreader.PdfView;

public final class BackPressHandler extends OnBackPressedCallback {

    public final PdfView pdfView;
    public final boolean exitDirectly;

    public BackPressHandler(PdfView pdfView, boolean exitDirectly) {
        // Passing true registers the callback as enabled, so it receives back presses from the
        // start.
        super(true);
        this.pdfView = pdfView;
        this.exitDirectly = exitDirectly;
    }

    @Override
    public void handleOnBackPressed() {
        PdfView pdfView = this.pdfView;
        if (!pdfView.timerRunning) {
            // Ignore back while the loading layout is shown
            if (pdfView.binding.loadingLayout.getVisibility() == View.VISIBLE) {
                return;
            }
        } else {
            AdManager.interstitialAd = null;
            CountDownTimer countDownTimer = pdfView.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        if (pdfView.binding.menuCard.getVisibility() == View.VISIBLE) {
            pdfView.binding.menuCard.setVisibility(View.GONE);
            pdfView.binding.menuOverlay.setVisibility(View.GONE);
            return;
        }
        // A disabled callback is skipped by the back dispatcher, so further presses while the
        // screen closes are not handled here again.
        setEnabled(false);
        // Removes every key in the "password" preferences, where DialogClickListener stores an
        // entered document password.
        SharedPreferences.Editor edit = pdfView.getSharedPreferences("password", Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.apply();
        if (!this.exitDirectly) {
            // A missing extra reads as false, which is the case that allows the ad to show.
            boolean boolExtra = pdfView.getIntent().getBooleanExtra("isAddShown", false);
            StringBuilder sb = new StringBuilder("Received isAdShown: ");
            sb.append(boolExtra);
            Log.d("isAdsLoaded", sb.toString());
            if (!boolExtra) {
                if (AdManager.interstitialAd != null) {
                    AdManager.interstitialAd.show(pdfView);
                    AdManager.interstitialAd.setFullScreenContentCallback(new AdDismissAction(this, 0));
                } else {
                    pdfView.finish();
                }
            } else {
                pdfView.finish();
            }
        } else {
            pdfView.finish();
        }
    }
}
