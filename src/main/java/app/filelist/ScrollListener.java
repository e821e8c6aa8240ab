package app.filelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talnolia.allpdfreader.MainActivity;

/**
 * Mode 0 needs a MainActivity target; every other mode needs an x0.j_2 target.
 */
public final class ScrollListener extends x0.G_2 {

    public final int mode;
    public final Object target;

    public ScrollListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        switch (mode) {
            case 0:
                MainActivity activity = (MainActivity) target;
                // Check the scroll direction
                if (dy > 0 && activity.isAutoRefresh) {
                    // Each view slides down by its own height while fading out, and HideViewTask
                    // runs at the end of the animation.
                    activity.binding.bottomBar.animate().translationY(activity.binding.bottomBar.getHeight())
                            .alpha(0f).setDuration(300)
                            .withEndAction(new HideViewTask(activity, 0));
                    activity.binding.floatingButton.animate().translationY(activity.binding.floatingButton.getHeight())
                            .alpha(0f).setDuration(350)
                            .withEndAction(new HideViewTask(activity, 1));
                    activity.isAutoRefresh = false;
                } else if (dy < 0 && !activity.isAutoRefresh) {
                    // Views are made visible before animating back, so the slide-in can be seen.
                    activity.binding.bottomBar.setVisibility(View.VISIBLE);
                    activity.binding.bottomBar.animate().translationY(0).alpha(1).setDuration(300);
                    activity.binding.floatingButton.setVisibility(View.VISIBLE);
                    activity.binding.floatingButton.animate().translationY(0).alpha(1).setDuration(250);
                    activity.isAutoRefresh = true;
                }
                break;
            default:
                // Get current X axis scroll step
                final int scrollX = recyclerView.computeHorizontalScrollOffset();
                // Get current Y axis scroll step
                final int scrollY = recyclerView.computeVerticalScrollOffset();
                // Toggle scroll bar visibility
                x0.j_2 scrollbar = (x0.j_2) target;
                int verticalRange = scrollbar.s.computeVerticalScrollRange();
                // t is true only when the content is taller than r and r is at least a.
                scrollbar.t = verticalRange - scrollbar.r > 0 && scrollbar.r >= scrollbar.a;
                int horizontalRange = scrollbar.s.computeHorizontalScrollRange();
                scrollbar.u = horizontalRange - scrollbar.q > 0 && scrollbar.q >= scrollbar.a;
                if (scrollbar.t || scrollbar.u) {
                    if (scrollbar.t) {
                        final float middleScreenPos = scrollbar.r / 2.0f;
                        // Example: with r=1000, range=4000 and scrollY=1500, l =
                        // (500+1500)*1000/4000 = 500 and k = min(1000, 1000*1000/4000) = 250.
                        scrollbar.l = (int) ((middleScreenPos + scrollY) * scrollbar.r / verticalRange);
                        scrollbar.k = Math.min(scrollbar.r,(scrollbar.r * scrollbar.r) / verticalRange);
                    }
                    if (scrollbar.u) {
                        final float middleScreenPos = scrollbar.q / 2.0f;
                        // Same calculation on the horizontal axis, using q, scrollX and the
                        // horizontal range.
                        scrollbar.o = (int) ((middleScreenPos + scrollX) * scrollbar.q / horizontalRange);
                        scrollbar.n = Math.min(scrollbar.q,(scrollbar.q * scrollbar.q) / horizontalRange);
                    }
                    // f(1) runs only while v is 0 or 1. When neither axis qualifies, f(0) runs
                    // unless v is already 0.
                    if (scrollbar.v == 0 || scrollbar.v == 1) {
                        scrollbar.f(1);
                    }
                } else if (scrollbar.v != 0) {
                    scrollbar.f(0);
                }
                break;
        }
    }
}
