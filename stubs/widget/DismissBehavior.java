// Stand-in for the minified Material SwipeDismissBehavior whose swipe direction the code reads (the library keeps that field package-private).
package widget;

import android.view.View;
import com.google.android.material.behavior.SwipeDismissBehavior;

public class DismissBehavior extends SwipeDismissBehavior<View> {
    /** The swipe direction set last (SwipeDismissBehavior's default is SWIPE_DIRECTION_ANY). */
    public int direction = SWIPE_DIRECTION_ANY;

    @Override
    public void setSwipeDirection(int direction) {
        super.setSwipeDirection(direction);
        this.direction = direction;
    }
}
