/*
 * Toggles one row's selection on tap, reports the new selected total to the adapter's count
 * listener when one is set, and redraws only that row.
 */
package app.filelist;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class FileItemClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final FileItem fileItem;
    public final int position;

    public FileItemClickListener(@NonNull FileListAdapter adapter, @NonNull FileItem item, int position) {
        this.adapter = adapter;
        this.fileItem = item;
        this.position = position;
    }

    @Override
    public final void onClick(@NonNull View view) {
        fileItem.selected = !fileItem.selected;
        ItemCountListener listener = adapter.selectionListener;

        int count;
        if (listener != null) {
            // The count is taken after the toggle, so tapping one of three selected rows reports
            // 2.
            ArrayList selectedItems = adapter.getSelectedItems();

            count = selectedItems.size();

            listener.onCountChanged(count);
        }

        adapter.notifyItemChanged(position);
    }
}
