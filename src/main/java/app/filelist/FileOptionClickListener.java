/*
 * Runs one action from the options sheet built by FileOptionsListener, using the adapter and row
 * position held by that source listener, then closes the sheet. The index chosen at construction
 * selects the action: 0 shares, 1 renames, 2 calls showOptions, and any other value shows details.
 */
package app.filelist;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

public final class FileOptionClickListener implements View.OnClickListener {

    public final int position;
    public final FileOptionsListener source;
    public final Dialog dialog;

    public FileOptionClickListener(@NonNull FileOptionsListener source, @NonNull Dialog dialog, int position) {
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
        // Dismissed after the action call returns, whichever branch ran.
        dialog.dismiss();
    }
}
