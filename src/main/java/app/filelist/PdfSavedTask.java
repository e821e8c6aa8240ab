/*
 * Runs through the handler once a PDF has been written. It dismisses the progress dialog, then
 * opens the file either straight away or after a full-screen ad. Finally it shows a toast with the
 * saved path and refreshes the activity's PDF list.
 */
package app.filelist;

import ads.AdManager;
import adsdk.FullScreenAd;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.talnolia.allpdfreader.MainActivity;

import java.io.File;
import java.util.ArrayList;

public final class PdfSavedTask implements Runnable {
    public final MainActivity activity;
    public final Dialog dialog;
    public final File file;
    public final boolean adsRemoved;

    public PdfSavedTask(MainActivity mainActivity, Dialog dialog, File file, boolean adsRemoved) {
        this.activity = mainActivity;
        this.dialog = dialog;
        this.file = file;
        this.adsRemoved = adsRemoved;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        this.dialog.dismiss();
        File file = this.file;
        Log.d("Recent Status", "createPdf: " + file.getAbsolutePath() + " " + file.getName());
        FullScreenAd interstitialAd = AdManager.interstitialAd;
        // The ad is shown only when one is loaded and ads have not been removed. Its content
        // callback is set right after show and receives the file with mode 1. Both other paths
        // clear isAddShown and open the PDF at once.
        if (interstitialAd != null) {
            if (!this.adsRemoved) {
                interstitialAd.show(mainActivity);
                AdManager.interstitialAd.setFullScreenContentCallback(new AdDismissFileAction(mainActivity, file, 1));
            } else {
                mainActivity.isAddShown = false;
                mainActivity.openPdf(file);
            }
        } else {
            mainActivity.isAddShown = false;
            mainActivity.openPdf(file);
        }
        Toast.makeText(mainActivity, "PDF saved to: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        // The adapter's list is replaced in place and the adapter is notified, so the new PDF
        // appears in the list. If there is no adapter yet, the query result is discarded.
        ArrayList pdfFiles = mainActivity.queryPdfFiles();
        FileListAdapter pdfAdapter = mainActivity.pdfAdapter;
        if (pdfAdapter != null) {
            pdfAdapter.files.clear();
            pdfAdapter.files.addAll(pdfFiles);
            pdfAdapter.notifyDataSetChanged();
        }
    }
}
