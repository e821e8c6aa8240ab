/*
 * Opens the file at a list row in the PdfView screen after two checks, and shows a toast when
 * either check fails. The row's URI text must end in ".pdf" and a file must exist at the row's
 * path. The intent then carries the file name, the URI text, the path and an ad flag that is
 * always false.
 */
package app.filelist;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talnolia.allpdfreader.PdfView;

import java.io.File;

public final class OpenPdfListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;

    public OpenPdfListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(@NonNull View view) {
        // Check if it's a PDF file
        if (this.adapter.files.get(position).uri.toString().endsWith(".pdf")) {
            // Check if the file exists
            File file = new File(this.adapter.files.get(position).path);

            // Existence is checked on path, while the type check above used uri, so both fields of
            // the item must be set.
            if (file.exists()) {
                // Open file with your PdfView
                Intent intent = new Intent(this.adapter.activity, PdfView.class);
                // A receiver has to read these exact keys: "FileName_pdf" for the name, "path" for
                // the URI text and "newPath" for the file path.
                intent.putExtra("FileName_pdf", adapter.files.get(this.position).fileName);
                intent.putExtra("path", adapter.files.get(this.position).uri.toString());
                intent.putExtra("newPath", adapter.files.get(this.position).path);

                boolean isAdShown = false;
                // The key is spelled "isAddShown" and must be read by that exact spelling.
                intent.putExtra("isAddShown", isAdShown);


                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Log.d("isAdsLoaded", "Passing isAdShown: " + isAdShown);
                this.adapter.activity.startActivity(intent);
            } else {
                // File does not exist
                Toast.makeText(adapter.activity, "This file is either deleted or removed", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached when the URI text does not end in lower-case ".pdf": one ending in ".PDF" or
            // ".docx" lands here.
            Toast.makeText(this.adapter.activity, "No Pdf file exist", Toast.LENGTH_SHORT).show();
        }
    }
}
