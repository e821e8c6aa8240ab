/*
 * Runs the confirm action behind three different prompts. Mode 0 reads a file name and builds a
 * PDF from the activity's chosen images on a background thread. Mode 1 deletes the adapter's
 * selected files from disk and from MediaStore. Any other mode copies the open PDF into the app
 * cache and offers it through a share chooser. Each branch ends by closing its own dialog or menu.
 */
package app.filelist;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.PdfView;
import com.talnolia.allpdfreader.R;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DialogActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick and fixes how target and payload are cast. Mode 0 expects a
     * MainActivity with a TextInputLayout payload, mode 1 a MainActivity with a Dialog payload,
     * and any other mode a PdfView with an intent action String. A mismatch throws
     * ClassCastException on click.
     */
    public final int mode;
    public final AppCompatActivity target;
    public final Object payload;
    public DialogActionClickListener(AppCompatActivity activity, Object dialog, int mode) {
        this.mode = mode;
        this.target = activity;
        this.payload = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:
                String fileName = ((TextInputLayout) payload).getEditText().getText().toString();
                // With no images, only the toast shows. The file name dialog is still dismissed
                // after the if/else either way.
                if (((MainActivity) target).imageUris.isEmpty()) {
                    Toast.makeText(target, "No images selected", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog cannot be cancelled by the user. It goes to
                    // PdfCreationTask together with its progress TextView, so only code holding
                    // that dialog can close it.
                    final Dialog dialog = new Dialog(target);
                    dialog.setContentView(R.layout.loading_dialog_box);
                    dialog.setCancelable(false);
                    TextView progressTextView = dialog.findViewById(R.id.progress_text);
                    dialog.show();
                    // Using background thread to create PDF
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    // A Handler on the main looper lets the worker thread post work back to the UI
                    // thread. Only the UI thread may touch the progress TextView and the dialog.
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new PdfCreationTask((MainActivity) target, handler, progressTextView, fileName, dialog));
                    // The task still runs; the thread ends after it.
                    executor.shutdown();
                }
                ((MainActivity) target).fileNameDialog.dismiss();
                break;
            case 1:
                MainActivity activity = (MainActivity) target;
                if (activity.pdfAdapter.getSelectedItems().size() > 0) {
                    ArrayList<FileItem> selectedItems = activity.pdfAdapter.getSelectedItems();
                    ArrayList<FileItem> deletedItems = new ArrayList<>();
                    for (FileItem item : selectedItems) {
                        File file = new File(item.path);
                        // exists() is checked first, so a missing file counts as a failure and its
                        // item stays in pdfFiles.
                        if (file.exists() && file.delete()) {
                            // Delete from MediaStore
                            ContentResolver resolver = activity.getContentResolver();
                            Uri uri = MediaStore.Files.getContentUri("external");
                            // Removes the MediaStore row whose DATA column equals the file's
                            // absolute path, so media queries stop returning it. The number of
                            // rows removed is not checked.
                            resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});

                            deletedItems.add(item);
                            Log.d("Delete", "File deleted: " + file.getPath());
                        } else {
                            Log.e("Delete", "Failed to delete file: " + file.getPath());
                        }
                    }
                    // Remove from the local list
                    activity.pdfFiles.removeAll(deletedItems);
                    activity.pdfAdapter.notifyDataSetChanged();
                    // The count covers only files actually removed. For example, 3 selected with 1
                    // already missing gives "2 files deleted".
                    Toast.makeText(activity, deletedItems.size() + " files deleted", Toast.LENGTH_SHORT).show();
                    activity.resetPdfList();
                } else
                    Toast.makeText(activity, "Not selected", Toast.LENGTH_SHORT).show();
                ((Dialog) payload).dismiss();
                break;
            default:
                String filess;
                PdfView pdfView = (PdfView) target;
                // The payload is an intent action string that decides which stored path is the
                // copy source.
                String str = (String) payload;
                // SEND and VIEW launches share sharedFilePath; every other action shares filePath.
                if (android.content.Intent.ACTION_SEND.equals(str) || android.content.Intent.ACTION_VIEW.equals(str)) {
                    filess = pdfView.sharedFilePath;
                } else {
                    filess = pdfView.filePath;
                }
                Log.d("PdfViewfiles", "file 2 " + filess);
                File path = null;

                try {
                    File dir = new File(pdfView.getCacheDir(), "documents");
                    Log.d("pathss", "" + dir);
                    // The result of mkdirs is ignored. It returns false when the folder already
                    // exists, and a real failure shows up when the output stream is opened.
                    dir.mkdirs();
                    // The copy goes to cacheDir/documents/pdfFileName, overwriting any earlier
                    // copy with that name. Try-with-resources closes both streams before the URI
                    // is built.
                    path = new File(dir, pdfView.pdfFileName);
                    try (InputStream in = new FileInputStream(new File(filess));
                         OutputStream out = new FileOutputStream(path)) {
                        byte[] buf = new byte[1024];
                        int len;
                        // read returns -1 at end of stream, which ends the loop. Only len bytes of
                        // each chunk are written, so a 2500-byte file is written as 1024, 1024 and
                        // 452.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    }
                    // getUriForFile needs this authority and the cache path to match a
                    // FileProvider declared in the manifest. Otherwise it throws
                    // IllegalArgumentException, which the catch below handles.
                    Uri contentUri = FileProvider.getUriForFile(pdfView.getApplicationContext(),
                            "com.talnolia.allpdfreader.fileprovider", path);
                    Log.d("pathss", "" + contentUri);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, contentUri);
                    intent.setType("application/pdf");
                    pdfView.startActivity(Intent.createChooser(intent, "share via"));
                } catch (Exception e) {
                    // Any exception, such as FileNotFoundException for a missing source, becomes a
                    // long toast of its message.
                    Toast.makeText(pdfView.getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    Log.d("sdfds", "" + e.getMessage());
                }
                // The menu overlay and card are hidden whether sharing succeeded or failed.
                pdfView.binding.menuOverlay.setVisibility(View.GONE);
                pdfView.binding.menuCard.setVisibility(View.GONE);
                break;

        }
    }
}
