// Stand-in for the Android host's PDF writer android.graphics.pdf.PdfDocument (Robolectric leaves it inert): a Robolectric shadow that writes the PDF with Apache PDFBox.
package pdfdocument;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import dalvik.system.CloseGuard;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Each started page gets a canvas over a page-sized bitmap that also notes every bitmap drawn on
 * it with drawBitmap(bitmap, left, top, paint). writeTo writes one PDF page per finished page,
 * with the page's size in points and each noted bitmap as an image at its place.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    @RealObject
    private PdfDocument realDocument;
    private final List<PageCanvas> pages = new ArrayList<>();
    private PageCanvas currentCanvas;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        currentCanvas = new PageCanvas(pageInfo.getPageWidth(), pageInfo.getPageHeight());
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, currentCanvas),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(currentCanvas);
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        try (PDDocument document = new PDDocument()) {
            for (PageCanvas canvas : pages) {
                PDPage page = new PDPage(new PDRectangle(canvas.width, canvas.height));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    for (Drawn drawn : canvas.drawn) {
                        PDImageXObject image = LosslessFactory.createFromImage(document, drawn.image);
                        // PDF y runs upwards from the page's bottom edge.
                        content.drawImage(image, drawn.left,
                                canvas.height - drawn.top - drawn.image.getHeight());
                    }
                }
            }
            document.save(out);
        }
    }

    @Implementation
    protected void close() {
        ((CloseGuard) ReflectionHelpers.getField(realDocument, "mCloseGuard")).close();
    }

    private static final class Drawn {
        final BufferedImage image;
        final float left;
        final float top;

        Drawn(BufferedImage image, float left, float top) {
            this.image = image;
            this.left = left;
            this.top = top;
        }
    }

    private static final class PageCanvas extends Canvas {
        final int width;
        final int height;
        final List<Drawn> drawn = new ArrayList<>();

        PageCanvas(int width, int height) {
            super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
            this.width = width;
            this.height = height;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, w, h, pixels, 0, w);
            drawn.add(new Drawn(image, left, top));
            super.drawBitmap(bitmap, left, top, paint);
        }
    }
}
