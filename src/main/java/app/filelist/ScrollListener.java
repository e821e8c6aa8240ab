/*
 * For mode 0, hides the bottom bar and floating button while the list scrolls down and brings them
 * back when it scrolls up. Any other mode ignores scroll events. The activity's shared
 * areBarsShown flag records which state was last animated to.
 */
package app.filelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talnolia.allpdfreader.MainActivity;

/**
 * Mode 0 needs a MainActivity target.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {

    public final int mode;
    public final Object target;

    public ScrollListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (mode) {
            case 0:
                MainActivity activity = (MainActivity) target;
                // Check the scroll direction
                if (dy > 0 && activity.areBarsShown) {
                    // Slides the bar down by its own height, fully past its resting position,
                    // while fading it out. HideViewTask mode 0 runs when the 300 ms animation
                    // ends, and mode 1 follows the button's 350 ms animation.
                    activity.binding.bottomBar.animate().translationY(activity.binding.bottomBar.getHeight())
                            .alpha(0f).setDuration(300)
                            .withEndAction(new HideViewTask(activity, 0));
                    activity.binding.floatingButton.animate().translationY(activity.binding.floatingButton.getHeight())
                            .alpha(0f).setDuration(350)
                            .withEndAction(new HideViewTask(activity, 1));
                    activity.areBarsShown = false;
                } else if (dy < 0 && !activity.areBarsShown) {
                    // Each view is made visible before animating, so the slide back to translation
                    // 0 and full opacity can be seen.
                    activity.binding.bottomBar.setVisibility(View.VISIBLE);
                    activity.binding.bottomBar.animate().translationY(0).alpha(1).setDuration(300);
                    activity.binding.floatingButton.setVisibility(View.VISIBLE);
                    activity.binding.floatingButton.animate().translationY(0).alpha(1).setDuration(250);
                    // The flag is set as soon as the animations start, so later upward scrolls
                    // during the animation do nothing.
                    activity.areBarsShown = true;
                }
                break;
        }
    }
}
