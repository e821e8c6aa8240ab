// Stand-in for the Android host's PDF renderer android.graphics.pdf.PdfRenderer (Robolectric leaves it inert): a Robolectric shadow that reads the file with Apache PDFBox.
package pdfrenderer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * Opening reads the whole file from the descriptor and keeps each page's size in points; a file
 * that is not a PDF throws IOException, as on a device. A page renders as a plain white bitmap.
 * Register both this class and {@link ShadowPage}.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    @RealObject
    private PdfRenderer realRenderer;
    private int[][] pageSizes;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The stream is left open: the caller owns the descriptor and closes it.
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        try (PDDocument document = Loader.loadPDF(in.readAllBytes())) {
            pageSizes = new int[document.getNumberOfPages()][];
            for (int i = 0; i < pageSizes.length; i++) {
                PDRectangle box = document.getPage(i).getMediaBox();
                pageSizes[i] = new int[]{Math.round(box.getWidth()), Math.round(box.getHeight())};
            }
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageSizes.length;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // There is no check for an already open page or an out-of-range index, where PdfRenderer
        // throws; index 5 of a 3-page file fails with ArrayIndexOutOfBoundsException in
        // ShadowPage.
        return Shadow.newInstance(PdfRenderer.Page.class,
                new Class<?>[]{PdfRenderer.class, int.class}, new Object[]{realRenderer, index});
    }

    /**
     * Does nothing, so calls after close still answer, where PdfRenderer throws
     * IllegalStateException.
     */
    @Implementation
    protected void close() {
    }

    /** One open page: its size comes from the renderer's file. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int width;
        private int height;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            ShadowPdfRenderer shadow = Shadow.extract(renderer);
            width = shadow.pageSizes[index][0];
            height = shadow.pageSizes[index][1];
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            destination.eraseColor(Color.WHITE);
        }

        @Implementation
        protected void close() {
        }
    }
}
