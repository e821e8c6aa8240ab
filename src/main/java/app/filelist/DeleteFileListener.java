/*
 * Deletes the file behind one list row when its confirm view is clicked, then keeps the media
 * index, the adapter's list and the screen in step. The listener holds the adapter, the row
 * position captured when it was built, and the dialog it closes. On success it removes the
 * MediaStore row, drops the list entry and refreshes; otherwise it only shows a failure toast.
 */
package app.filelist;

import android.app.Dialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.File;

public final class DeleteFileListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public DeleteFileListener(FileListAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(@NonNull View it) {
        String path = adapter.files.get(position).path;
        File file = new File(path);
        // exists() is checked first, so a missing file goes straight to the failure toast;
        // delete() returning false leads there too.
        if (file.exists() && file.delete()) {
            ContentResolver contentResolver = adapter.activity.getContentResolver();
            Uri filesUri = MediaStore.Files.getContentUri("external");
            // Removes the MediaStore row whose _data column equals the deleted file's absolute
            // path, so media queries stop returning it.
            contentResolver.delete(filesUri, "_data=?", new String[]{file.getAbsolutePath()});
            this.adapter.files.remove(position);
            // A full refresh is used because removing the entry shifts every later row's position
            // down by one.
            this.adapter.notifyDataSetChanged();
            Toast.makeText(this.adapter.activity, "File deleted: " + path, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.adapter.activity, "Failed to delete file: " + path, Toast.LENGTH_SHORT).show();
        }

        // Runs after both outcomes, so the dialog closes even when the delete failed.
        dialog.dismiss();
    }
}
