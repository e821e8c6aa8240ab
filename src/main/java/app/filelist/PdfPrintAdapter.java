/*
 * Passes an existing PDF file at filePath to the Android print framework unchanged. onLayout
 * reports a document with an unknown page count. onWrite copies the file's bytes into the
 * destination descriptor in 16 KB chunks, checking for cancellation before each chunk. Since the
 * bytes pass through as they are, PageRange.ALL_PAGES is reported whatever ranges were requested,
 * and both streams are closed in the finally block.
 */
package app.filelist;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfPrintAdapter extends PrintDocumentAdapter {

    /**
     * Must be set before printing starts; a null path makes new File throw NullPointerException,
     * which the catch in onWrite reports through onWriteFailed.
     */
    public String filePath;

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback,
                         Bundle metadata) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder("file_name")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN);

        // The second argument tells the framework whether the layout changed; it is true only when
        // the new attributes differ from the old ones.
        callback.onLayoutFinished(builder.build(), !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                throw new FileNotFoundException("PDF file not found");
            }

            in = new FileInputStream(file);
            out = new FileOutputStream(destination.getFileDescriptor());

            byte[] buf = new byte[16384];
            int bytesRead;
            // read returns -1 at end of file, which ends the loop, and cancellation also stops it.
            // The check after the loop tells these two exits apart.
            while ((bytesRead = in.read(buf)) >= 0 && !cancellationSignal.isCanceled()) {
                out.write(buf, 0, bytesRead);
            }

            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception e) {
            // A missing file throws FileNotFoundException and lands here, so "PDF file not found"
            // becomes the failure message.
            callback.onWriteFailed(e.getMessage());

        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // Failures while closing are ignored
            }
        }
    }
}
