/*
 * Carries the activity, the saved file and the mode from the time the ad is shown until its
 * dismissal. On dismissal it frees the static slot before acting. The activity is cast by mode, so
 * the caller must pass the screen type that matches the mode.
 */
package app.filelist;

import adevents.AdEventCallback;
import ads.AdManager;

import android.app.Activity;

import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.TextToPdf;

import java.io.File;

/**
 * Runs when the interstitial shown after saving a PDF is dismissed: clears the slot, then opens
 * the new file. Mode 1 expects a MainActivity (images to PDF), mode 2 a TextToPdf. The flag set
 * first tells the viewer that an ad was just shown, so it shows no second one.
 */
public final class AdDismissFileAction extends AdEventCallback {

    public final Activity activity;
    public final File file;
    public final int mode;

    public AdDismissFileAction(Activity activity, File file, int mode) {
        this.activity = activity;
        this.file = file;
        this.mode = mode;
    }

    @Override
    public void onDismissed() {
        // Cleared before the next screen opens, so a later show finds no stale ad in the slot.
        AdManager.interstitialAd = null;
        switch (mode) {
            case 1: {
                MainActivity main = (MainActivity) activity;
                main.isAddShown = true;
                main.openPdf(file);
                return;
            }
            // Every mode other than 1 lands here: the activity is cast to TextToPdf and the file
            // is shared rather than opened.
            default: {
                TextToPdf editor = (TextToPdf) activity;
                editor.isAdsShown = true;
                editor.sharePdfFile(file);
            }
        }
    }
}
