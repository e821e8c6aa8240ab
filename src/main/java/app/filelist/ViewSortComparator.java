package app.filelist;

import android.view.View;
import android.widget.RadioButton;

import java.io.File;
import java.util.Comparator;

/**
 * Raw comparator of FileItem entries whose mode picks the key: 0 date, 1 name, any other mode size.
 * A mismatched element throws ClassCastException.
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
                FileItem sb1 = (FileItem) o1;
                FileItem sb2 = (FileItem) o2;
                // Smallest first by size on disk; the caller reverses the list for largest first.
                return Long.compare(new File(sb1.path).length(), new File(sb2.path).length());
        }

    }
}
