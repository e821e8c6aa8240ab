/*
 * Starts selection mode on a long press. It toggles the pressed item, sets the activity's
 * isSelecting flag, makes cardOne and cardTwo visible, and redraws every row. When a count
 * listener is set, it also reports the new number of selected items.
 */
package app.filelist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.R;

import java.util.ArrayList;

public final class SelectionLongClickListener implements View.OnLongClickListener {
    public final FileListAdapter adapter;
    public final FileItem fileItem;

    public SelectionLongClickListener(@NonNull FileListAdapter adapter, @NonNull FileItem item) {
        this.adapter = adapter;
        this.fileItem = item;
    }

    @Override
    public final boolean onLongClick(@NonNull View view) {
        fileItem.selected = !fileItem.selected;
        MainActivity activity = this.adapter.activity;
        activity.isSelecting = true;

        CardView cardOne = activity.findViewById(R.id.cardOne);
        CardView cardTwo = activity.findViewById(R.id.cardTwo);
        cardOne.setVisibility(View.VISIBLE);
        cardTwo.setVisibility(View.VISIBLE);

        // Every row is rebound here, not only the pressed one.
        adapter.notifyDataSetChanged();
        ItemCountListener listener = adapter.selectionListener;

        int count;
        if (listener != null) {
            ArrayList selectedItems = adapter.getSelectedItems();

            count = selectedItems.size();

            // Counted after the toggle, so a long press on the first item reports 1.
            listener.onCountChanged(count);
        }

        // Returning true consumes the press, so no ordinary click is delivered for the same
        // gesture to toggle the item back.
        return true;
    }
}
