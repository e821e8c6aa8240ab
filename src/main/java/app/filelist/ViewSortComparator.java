package app.filelist;

import android.view.View;
import android.widget.RadioButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

/**
 * Raw comparator whose mode picks the types. Modes 0 and 1 expect FileItem; any other mode expects
 * MaterialButton. A mismatched element throws ClassCastException.
 */
public final class ViewSortComparator implements Comparator {

    public final int mode;
    public final View view;
    public ViewSortComparator(View button, int mode) {
        this.mode = mode;
        this.view = button;
    }
    @Override
    public int compare(Object o1, Object o2) {
        switch (mode) {
            case 0:
                FileItem b1 = (FileItem) o1;
                FileItem b2 = (FileItem) o2;
                ((RadioButton) view).setChecked(true);
                // Oldest first; the caller reverses the list to put the newest on top.
                return b1.lastModified.compareTo(b2.lastModified);
            case 1:
                FileItem ab1 = (FileItem) o1;
                FileItem ab2 = (FileItem) o2;
                ((RadioButton) view).setChecked(true);
                // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
                return ab1.fileName.compareTo(ab2.fileName);
            default:
                MaterialButton m1 = (MaterialButton) o1;
                MaterialButton m2 = (MaterialButton) o2;
                // false sorts before true. Buttons are ordered by C, then by pressed state, then
                // by position in the group, which gives a total order.
                int compare = Boolean.valueOf(m1.C)
                        .compareTo(Boolean.valueOf(m2.C));
                if (compare == 0) {
                    compare = Boolean.valueOf(m1.isPressed())
                            .compareTo(Boolean.valueOf(m2.isPressed()));
                    if (compare == 0) {
                        // In this mode the view must be a MaterialButtonToggleGroup holding both
                        // buttons.
                        MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) view;
                        compare = Integer.valueOf(group.indexOfChild(m1))
                                .compareTo(Integer.valueOf(group.indexOfChild(m2)));
                    }
                }
                return compare;
        }

    }
}
