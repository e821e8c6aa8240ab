/*
 * Reacts to an interstitial ad being closed, picking the follow-up by mode. Mode 0 treats target
 * as a BackPressHandler and mode 1 as a PdfViewActionListener; each loads a new interstitial for
 * that viewer activity and then finishes it. Any other mode treats target as a SplashScreen,
 * starts MainActivity and finishes the splash. Every path sets the shared static
 * AdManager.interstitialAd to null.
 */
package app.filelist;

import adevents.AdEventCallback;
import ads.AdManager;

import android.content.Intent;

import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.SplashScreen;

public final class AdDismissAction extends AdEventCallback {

    /**
     * Chooses the branch in onDismissed and must match the runtime type of target, or the cast
     * there throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public AdDismissAction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onDismissed() {
        switch (mode) {
            case 0: {
                BackPressHandler backPressHandler = (BackPressHandler) target;
                AdManager.loadInterstitialAd(backPressHandler.pdfView, new AdLogListener(2));
                backPressHandler.pdfView.finish();
                AdManager.interstitialAd = null;
                return;
            }
            case 1: {
                PdfViewActionListener pdfViewActionListener = (PdfViewActionListener) target;
                AdManager.loadInterstitialAd(pdfViewActionListener.viewer, new AdLogListener(3));
                pdfViewActionListener.viewer.finish();
                AdManager.interstitialAd = null;
                return;
            }
            default: {
                AdManager.interstitialAd = null;
                SplashScreen splashScreen = (SplashScreen) target;
                Intent intent = new Intent(splashScreen, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                splashScreen.startActivity(intent);
                splashScreen.finish();
            }
        }
    }
}
