/*
 * Hands pull-to-refresh to RefreshRunnable mode 0, running it directly on the refresh callback's
 * thread instead of posting it.
 */
package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.filelist.RefreshRunnable;

import com.talnolia.allpdfreader.MainActivity;

/**
 * Pull-to-refresh on the main screen: re-lists the PDFs and stops the spinner, as
 * RefreshRunnable mode 0 does.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;

    public RefreshListener(MainActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A new runnable is made for each pull, so no state carries over between refreshes.
        new RefreshRunnable(activity, 0).run();
    }
}
