/*
 * Builds a PDF from the images picked in the main activity and saves it to an "All PDF Reader"
 * folder under the public Documents directory. All screen updates go through the given Handler.
 * Each URI in imageUris is decoded, rotation-corrected, downscaled and drawn centred on its own
 * page, and a progress update is posted after each page. After the file is written, the task asks
 * the media scanner to index it and posts PdfSavedTask; on an IOException it posts SwitchTask
 * instead. The PdfDocument is always closed in the finally block.
 */
package app.filelist;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.TextView;

import app.scheduling.SwitchTask;

import com.talnolia.allpdfreader.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

public final class PdfCreationTask implements Runnable {

    public final MainActivity activity;

    public final Handler handler;

    public final TextView progressText;

    public final String fileName;

    public final Dialog progressDialog;

    public PdfCreationTask(MainActivity mainActivity, Handler handler, TextView textView, String str, Dialog dialog) {
        this.activity = mainActivity;
        this.handler = handler;
        this.progressText = textView;
        this.fileName = str;
        this.progressDialog = dialog;
    }

    @Override
    public final void run() {
        Handler handler = this.handler;
        TextView textView = this.progressText;
        String str = this.fileName;
        Dialog dialog = this.progressDialog;
        MainActivity mainActivity = this.activity;
        PdfDocument pdfDocument = new PdfDocument();
        // The total is read once before the loop, so every progress update reports the same total.
        // Pages are numbered from 1.
        int size = mainActivity.imageUris.size();
        int pageNumber = 1;
        try {
            Iterator it = mainActivity.imageUris.iterator();
            while (it.hasNext()) {
                Uri uri = (Uri) it.next();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mainActivity.getContentResolver(), uri);
                // The rotation fix runs before the downscale, so the size fitted to the page is
                // that of the upright image.
                Bitmap bitmapDownscaleToA4 = MainActivity.downscaleToA4(mainActivity.fixImageRotation(uri, bitmap));
                // One A4 page (1240x1754) per image, image centered
                PdfDocument.Page pageStartPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(1240, 1754, pageNumber).create());
                Canvas canvas = pageStartPage.getCanvas();
                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                // Centring offsets: a 1000x1500 bitmap lands at ((1240-1000)/2, (1754-1500)/2) =
                // (120, 127). Float division keeps the half pixel when the difference is odd, for
                // example 239 / 2.0f = 119.5.
                canvas.drawBitmap(bitmapDownscaleToA4, (1240 - bitmapDownscaleToA4.getWidth()) / 2.0f, (1754 - bitmapDownscaleToA4.getHeight()) / 2.0f, paint);
                pdfDocument.finishPage(pageStartPage);
                // Each update carries the finished page number and the total; for three images
                // that is 1 and 3, then 2 and 3, then 3 and 3.
                handler.post(new ProgressTextUpdater(textView, pageNumber, size));
                pageNumber++;
            }
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "All PDF Reader");
            // If the folder still does not exist after mkdirs, opening the stream throws
            // FileNotFoundException, which is an IOException, so the catch branch handles it.
            if (!file.exists()) {
                file.mkdirs();
            }
            // A file that already has the same name is overwritten, because FileOutputStream
            // truncates it when opened.
            File file2 = new File(file, str + ".pdf");
            try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                pdfDocument.writeTo(fileOutputStream);
            }
            MediaScannerConnection.scanFile(mainActivity, new String[]{file2.getAbsolutePath()}, null, new MediaScanListener(0));
            // The ad-removal flag is read here and passed into PdfSavedTask, which uses it to
            // decide whether to show an ad before opening the file.
            boolean adsRemoved = mainActivity.getSharedPreferences("MyPrefss", 0).getBoolean("isAdsRemoved", false);
            handler.post(new PdfSavedTask(mainActivity, dialog, file2, adsRemoved));
        } catch (IOException e) {
            e.printStackTrace();
            handler.post(new SwitchTask(12, mainActivity, dialog));
        } finally {
            // Closing here releases the document whether saving succeeded or failed.
            pdfDocument.close();
        }
    }
}
