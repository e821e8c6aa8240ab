/*
 * Re-sorts activity.pdfFiles in place when a sort radio button is picked. It then refreshes the
 * adapter and closes the sort menu with its dim background.
 */
package app.filelist;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.R;

import java.util.Collections;

public final class SortOptionCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;
    public SortOptionCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button goes to the comparator. The date and name comparators check it again
        // on every comparison.
        RadioButton v = (RadioButton) activity.findViewById(checkedId);
        if (checkedId == R.id.rbDate) {
            Collections.sort(activity.pdfFiles, new ViewSortComparator(v, 0));
            // Sorting ascending and then reversing gives newest first. The size option does the
            // same to put the largest first.
            Collections.reverse(activity.pdfFiles);
        } else if (checkedId == R.id.rbAlphabetical) {
            Collections.sort(activity.pdfFiles, new ViewSortComparator(v, 1));
        } else if (checkedId == R.id.rbHighToLow) {
            Collections.sort(activity.pdfFiles, new ViewSortComparator(v, 2));
            Collections.reverse(activity.pdfFiles);
        }
        // An id that matches no branch leaves the order unchanged but still refreshes the adapter
        // and closes the menu.
        activity.pdfAdapter.notifyDataSetChanged();
        activity.binding.sortMenu.setVisibility(View.GONE);
        activity.binding.dimBackground.setVisibility(View.GONE);
    }
}
