/*
 * Task for the swipe refresh layout. Mode 0 reloads the PDF list through setupPdfRecycler and then
 * stops the spinner; any other mode only stops the spinner.
 */
package app.filelist;

import com.talnolia.allpdfreader.MainActivity;

public final class RefreshRunnable implements Runnable {

    public final int mode;
    public final MainActivity activity;

    public RefreshRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode){
            case 0:
                activity.setupPdfRecycler();
                // Refreshing is cleared only after setupPdfRecycler returns.
                activity.binding.swipeRefresh.setRefreshing(false);
                break;
            default:
                activity.binding.swipeRefresh.setRefreshing(false);
                break;
        }
    }
}
