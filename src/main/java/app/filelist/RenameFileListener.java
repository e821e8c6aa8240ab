/*
 * Renames a file from a dialog's text field, keeps its extension, and then updates the MediaStore
 * index and the adapter's entry. Validation errors are shown on the input layout and leave the
 * dialog open; once a rename is attempted the dialog closes whether it worked or not. On success
 * the old index row is deleted, a new row is inserted unless the new path is already indexed, and
 * the item's path, name and URI are rewritten before that row is redrawn.
 */
package app.filelist;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talnolia.allpdfreader.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

public final class RenameFileListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final TextInputEditText nameInput;
    public final TextInputLayout inputLayout;
    public final File file;
    public final int position;
    public final Dialog dialog;

    public RenameFileListener(FileListAdapter adapter, TextInputEditText nameInput,
                              TextInputLayout layout, File file, int position, Dialog dialog) {
        this.adapter = adapter;
        this.nameInput = nameInput;
        this.inputLayout = layout;
        this.file = file;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(@NonNull View view) {
        // Trimmed first, so input made only of spaces counts as empty.
        String newFileName = this.nameInput.getText().toString().trim();
        if (newFileName.isEmpty()) {
            this.inputLayout.setError("Name cannot be empty");
        } else {
            // Clears any message left by an earlier failed attempt.
            this.inputLayout.setError((CharSequence) null);
            // Keeps everything from the last dot onward and expects the current name to contain a
            // dot: "report.v2.pdf" gives ".pdf", so the input "notes" becomes "notes.pdf" in the
            // same folder.
            String extension = this.file.getName().substring(this.file.getName().lastIndexOf("."));
            File renamedFile = new File(this.file.getParent(),
                    newFileName + extension);
            // An existing target is refused instead of overwritten, and the dialog stays open for
            // another name.
            if (renamedFile.exists()) {
                this.inputLayout.setError("File name already exists");
            } else {
                // renameTo reports failure by returning false rather than throwing. this.file
                // still holds the old path afterwards, because a File object never changes.
                boolean renamed = this.file.renameTo(renamedFile);
                MainActivity activity = this.adapter.activity;
                ContentResolver contentResolver;
                if (renamed) {
                    contentResolver = activity.getContentResolver();
                    Uri externalUri = MediaStore.Files.getContentUri("external");
                    // Deletes the index row for the old path, matched on the _data column; a count
                    // of zero is only logged and does not count as a failure.
                    int deletedCount = contentResolver.delete(externalUri, "_data=?", new String[]{this.file.getAbsolutePath()});

                    if (deletedCount > 0) {
                        Log.d("MediaStore", "Old file entry removed successfully.");
                    } else {
                        Log.d("MediaStore", "Old file entry not found or could not be removed.");
                    }

                    // Looks for a row that already holds the new path, so that no duplicate entry
                    // is inserted.
                    Cursor cursor = contentResolver.query(
                            MediaStore.Files.getContentUri("external"),
                            new String[]{MediaStore.Files.FileColumns.DATA},
                            MediaStore.Files.FileColumns.DATA + "=?",
                            new String[]{renamedFile.getAbsolutePath()},
                            null
                    );

                    // The cursor is closed on both branches, and a null cursor is handled the same
                    // way as an empty one.
                    if (cursor != null && cursor.getCount() > 0) {
                        Log.d("MediaStore", "New file entry already exists in MediaStore.");
                        cursor.close();
                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }

                        // The MIME type comes from the new name's extension, so "pdf" maps to
                        // application/pdf; the size is read from the renamed file on disk.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Files.FileColumns.DATA, renamedFile.getAbsolutePath());
                        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, renamedFile.getName());
                        values.put(
                                MediaStore.Files.FileColumns.MIME_TYPE,
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                        MimeTypeMap.getFileExtensionFromUrl(renamedFile.getAbsolutePath())
                                )
                        );
                        values.put(MediaStore.Files.FileColumns.SIZE, renamedFile.length());

                        Uri newEntryUri = contentResolver.insert(
                                MediaStore.Files.getContentUri("external"),
                                values
                        );

                        // A null URI means the insert failed; this is only logged and the rename
                        // still reports success.
                        if (newEntryUri != null) {
                            Log.d("MediaStore", "New file entry added to MediaStore.");
                        } else {
                            Log.d("MediaStore", "Failed to add new file entry to MediaStore.");
                        }
                    }

                    // Update the in-memory file list
                    this.adapter.files.get(this.position).path = renamedFile.getAbsolutePath();
                    this.adapter.files.get(this.position).fileName = renamedFile.getName();
                    this.adapter.files.get(this.position).uri = Uri.fromFile(renamedFile);

                    // Only path, fileName and uri were rewritten, so lastModified and fileSize
                    // keep their old values; only this row is redrawn because the item stays at
                    // the same index.
                    this.adapter.notifyItemChanged(this.position);
                    Toast.makeText(activity, "File renamed successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Failed to rename file", Toast.LENGTH_SHORT).show();
                }

                // Reached after any rename attempt, successful or not; the two validation errors
                // above leave the dialog open.
                this.dialog.dismiss();
            }
        }
    }
}
