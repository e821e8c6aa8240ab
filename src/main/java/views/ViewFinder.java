/*
 * Returns root's descendant with the given id, typed as whatever View subtype the caller expects.
 */
package views;

import android.view.View;

/**
 * Finds a view by id among the children of a root view, as a view binding does.
 */
public final class ViewFinder {

    public static <T extends View> T findChild(View root, int id) {
        return root.findViewById(id);
    }
}
