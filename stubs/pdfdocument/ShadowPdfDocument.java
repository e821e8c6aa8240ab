// Stand-in for the Android host's PDF writer android.graphics.pdf.PdfDocument (Robolectric leaves it inert): a Robolectric shadow that writes the PDF with Apache PDFBox.
package pdfdocument;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;

import dalvik.system.CloseGuard;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Each started page gets a canvas over a page-sized bitmap that also notes every bitmap drawn on
 * it with drawBitmap(bitmap, left, top, paint) and every text run drawn with drawTextRun (as
 * StaticLayout draws spanned text), at its place after the canvas's translations and inside its
 * clip. writeTo writes one PDF page per finished page, with the page's size in points, each noted
 * bitmap as an image and each text run as plain Helvetica text at the paint's text size.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    @RealObject
    private PdfDocument realDocument;
    private final List<PageCanvas> pages = new ArrayList<>();
    private PageCanvas currentCanvas;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        // There is no check that the document is open or the previous page finished, where
        // PdfDocument throws IllegalStateException; a new page simply replaces the current canvas.
        currentCanvas = new PageCanvas(pageInfo.getPageWidth(), pageInfo.getPageHeight());
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, currentCanvas),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        // The page argument is ignored and the current canvas is always added, so finishing twice
        // writes the page twice, where PdfDocument throws for a page that is not the current one.
        pages.add(currentCanvas);
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        // This still writes after close(), where PdfDocument throws IllegalStateException; drawing
        // other than noted bitmaps and text runs never reaches the file.
        try (PDDocument document = new PDDocument()) {
            for (PageCanvas canvas : pages) {
                PDPage page = new PDPage(new PDRectangle(canvas.width, canvas.height));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // A page's text is written before its images, so an image covers text drawn
                    // after it, whereas PdfDocument keeps the drawing order.
                    for (Text text : canvas.texts) {
                        content.beginText();
                        content.setFont(FONT, text.size);
                        // Text y is measured from the top: on a 792-point page, a baseline at 100
                        // goes to 692.
                        content.newLineAtOffset(text.x, canvas.height - text.y);
                        content.showText(text.text);
                        content.endText();
                    }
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

    private static final PDType1Font FONT = new PDType1Font(Standard14Fonts.FontName.HELVETICA);

    private static final class Text {
        final String text;
        final float x;
        final float y;
        final float size;

        Text(String text, float x, float y, float size) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.size = size;
        }
    }

    private static final class PageCanvas extends Canvas {
        final int width;
        final int height;
        final List<Drawn> drawn = new ArrayList<>();
        final List<Text> texts = new ArrayList<>();
        // The translation and the clip (in page coordinates), and those that save() kept.
        float dx;
        float dy;
        RectF clip;
        final Deque<float[]> saved = new ArrayDeque<>();

        PageCanvas(int width, int height) {
            super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
            this.width = width;
            this.height = height;
            this.clip = new RectF(0, 0, width, height);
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

        @Override
        public int save() {
            saved.push(new float[] {dx, dy, clip.left, clip.top, clip.right, clip.bottom});
            return super.save();
        }

        @Override
        public void restore() {
            float[] state = saved.pop();
            dx = state[0];
            dy = state[1];
            clip = new RectF(state[2], state[3], state[4], state[5]);
            super.restore();
        }

        @Override
        public void translate(float x, float y) {
            dx += x;
            dy += y;
            super.translate(x, y);
        }

        @Override
        public boolean clipRect(int left, int top, int right, int bottom) {
            if (!clip.intersect(left + dx, top + dy, right + dx, bottom + dy)) {
                clip.setEmpty();
            }
            return super.clipRect(left, top, right, bottom);
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                float x, float y, boolean isRtl, Paint paint) {
            note(text.subSequence(start, end).toString(), x, y, paint);
        }

        @Override
        public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount,
                float x, float y, boolean isRtl, Paint paint) {
            note(new String(text, index, count), x, y, paint);
        }

        /**
         * Notes a run whose baseline start lies inside the clip. Robolectric's legacy graphics lose
         * the text size of the paint copy that text layout draws with (Paint.set is native there);
         * such a run gets Android's default text size, 12. Characters that Helvetica's WinAnsi
         * encoding lacks become "?", white space a space.
         */
        private void note(String text, float x, float y, Paint paint) {
            if (clip.contains(x + dx, y + dy) && !text.isEmpty()) {
                texts.add(new Text(text.replaceAll("\\s", " ").replaceAll("[^\\x20-\\x7E\\xA0-\\xFF]", "?"),
                        x + dx, y + dy, paint.getTextSize() > 0 ? paint.getTextSize() : 12));
            }
        }
    }
}
