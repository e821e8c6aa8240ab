/*
 * A Runnable that hides one view of the main activity's layout when run: mode 0 hides the bottom
 * bar and any other mode hides the floating button. Both use GONE, so the hidden view also gives
 * up its layout space.
 */
package app.filelist;

import android.view.View;

import com.talnolia.allpdfreader.MainActivity;

public final class HideViewTask implements Runnable {

    public final int mode;

    public final MainActivity activity;

    public HideViewTask(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.binding.bottomBar.setVisibility(View.GONE);
                break;
            default:
                activity.binding.floatingButton.setVisibility(View.GONE);
                break;
        }
    }
}
