/*
 * Runs one action from the sheet built by FileOptionsDialogListener, taking the adapter and row
 * position from that source, then closes the sheet. It behaves like FileOptionClickListener apart
 * from its source type: index 0 shares, 1 renames, 2 calls showOptions, and anything else shows
 * details.
 */
package app.filelist;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

public final class FileOptionDialogClickListener implements View.OnClickListener {

    public final int position;
    public final FileOptionsDialogListener source;
    public final Dialog dialog;

    public FileOptionDialogClickListener(@NonNull FileOptionsDialogListener source, @NonNull Dialog dialog, int position) {
        this.position = position;
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View view) {
        switch (position) {
            case 0:
                FileListAdapter.share(source.adapter, source.position);
                break;
            case 1:
                FileListAdapter.rename(source.adapter, source.position);
                break;
            case 2:
                FileListAdapter.showOptions(source.adapter, source.position);
                break;
            default:
                FileListAdapter.showDetails(source.adapter, source.position);
                break;
        }
        // Dismissed only after the chosen action call returns.
        dialog.dismiss();
    }
}
