/*
 * Keeps the numbers of one progress step from construction, so each posted instance shows its own
 * step even if several are queued.
 */
package app.filelist;

import android.widget.TextView;

/** Shows on the loading dialog which image of how many has been added to the PDF. */
public final class ProgressTextUpdater implements Runnable {
    public final TextView progressText;
    public final int page;
    public final int total;

    public ProgressTextUpdater(TextView progressText, int page, int total) {
        this.progressText = progressText;
        this.page = page;
        this.total = total;
    }

    @Override
    public void run() {
        // Page 3 of total 10 gives "Processing image 3 of 10"; page is printed as given, with no
        // offset.
        progressText.setText("Processing image " + page + " of " + total);
    }
}
