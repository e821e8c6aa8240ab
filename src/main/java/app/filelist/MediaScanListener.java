/*
 * Media-scanner callback that logs the scanned file path under the "PDF" tag once a scan
 * completes. The mode 0 branch and the branch for every other mode log the same message, so mode
 * has no visible effect.
 */
package app.filelist;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final int mode;

    public MediaScanListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        switch (this.mode) {
            case 0:
                Log.d("PDF", "Scanned: " + str);
                break;
            default:
                Log.d("PDF", "Scanned: " + str);
                break;
        }
    }
}
