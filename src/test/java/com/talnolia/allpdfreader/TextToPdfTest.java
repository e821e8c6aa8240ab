/*
 * Robolectric tests for the text-to-PDF editor, reached the way the main screen's button reaches
 * it. Helpers type at the cursor and click views by id. The tests check the spans and gravity the
 * toolbar leaves on the text, and the PDF an export writes: its page count, its page width and
 * every line drawn whole. They also check the media scan, toast and viewer intent that follow, and
 * the leave dialog on close or back. With ads on, export opens the viewer only after the
 * interstitial; with ads removed it opens it at once.
 */
package com.talnolia.allpdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ads.AdManager;
import adsdk.FullScreenAd;

@RunWith(RobolectricTestRunner.class)
public class TextToPdfTest {

    @Before
    public void setUp() {
        AppTestSupport.resetProcessState();
    }

    /** Starts the editor as the main screen's "Text to PDF" button does. */
    private static TextToPdf start() {
        // Access is granted before the main screen is built, so it starts with storage access in
        // place.
        AppTestSupport.grantAllFilesAccess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.textToPdf).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        TextToPdf editor = Robolectric.buildActivity(TextToPdf.class, intent).setup().get();
        // Idling lets work posted during the editor's setup, such as the ad load, finish before
        // the test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static void type(TextToPdf editor, CharSequence text) {
        EditText editText = editor.findViewById(R.id.editTextTextMultiLine);
        // Inserting at the selection start puts the text at the cursor, so a span opened by a
        // toolbar button covers what is typed next.
        editText.getText().insert(editText.getSelectionStart(), text);
    }

    private static void click(TextToPdf editor, int id) {
        editor.findViewById(id).performClick();
    }

    @Test
    public void togglesStyleTheTypedRangesAndAlign() {
        TextToPdf editor = start();
        // The italic button is toggled on before "Bold" and off after it, so the StyleSpan checked
        // below must cover 0 to 4 and stop there.
        click(editor, R.id.italic);
        type(editor, "Bold");
        click(editor, R.id.italic);
        type(editor, " plain ");
        click(editor, R.id.left);
        // " plain " takes positions 4 to 11, so the highlight opened here covers "marked" from 11
        // to 17.
        type(editor, "marked");

        EditText editText = editor.findViewById(R.id.editTextTextMultiLine);
        Editable text = editText.getText();
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(0, text.getSpanStart(bold[0]));
        assertEquals(4, text.getSpanEnd(bold[0]));
        BackgroundColorSpan[] marked = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        assertEquals(1, marked.length);
        assertEquals(Color.YELLOW, marked[0].getBackgroundColor());
        assertEquals(11, text.getSpanStart(marked[0]));
        assertEquals(17, text.getSpanEnd(marked[0]));
        // A button shows a colour filter only while its mode is on: italic has been switched off,
        // and the highlight is still on.
        assertNull(((ImageView) editor.findViewById(R.id.italic)).getColorFilter());
        assertNotNull(((ImageView) editor.findViewById(R.id.left)).getColorFilter());

        click(editor, R.id.option);
        // Masking with the relative horizontal mask drops the vertical part of the gravity, so
        // only the alignment is compared.
        assertEquals(Gravity.CENTER_HORIZONTAL, editText.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        click(editor, R.id.opention);
        assertEquals(Gravity.END, editText.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertFalse(editor.isCenterAligned);
        assertNull(((ImageView) editor.findViewById(R.id.option)).getColorFilter());
        assertNotNull(((ImageView) editor.findViewById(R.id.opention)).getColorFilter());
    }

    @Test
    public void exportWritesPagedPdfAndOpensItAfterTheAd() throws Exception {
        TextToPdf editor = start();
        // The ad must have loaded during setup, because the export below waits on it.
        assertNotNull(AdManager.interstitialAd);
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 100; i++) {
            text.append("Line ").append(i).append('\n');
        }
        type(editor, text);
        click(editor, R.id.topimg);
        // Export finishes the editor straight away but holds the viewer back until the ad has run.
        // Idling the looper lets that happen.
        assertTrue(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "All PDF Reader").listFiles();
        assertEquals(1, saved.length);
        File pdf = saved[0];
        assertTrue(pdf.getName().matches("TextToPdf_\\d+\\.pdf"));
        TextPaint paint = new TextPaint();
        paint.setTextSize(14);
        // Lays the same text out at 14 px in a 555-wide box to learn one line's height, which sets
        // how many lines fit on a page.
        StaticLayout layout = new StaticLayout(text, paint, 555, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // A page holds the lines that fit whole in its 802 high box; the next starts at the line its clip cuts.
        int perPage = 802 / layout.getLineBottom(0);
        try (PDDocument document = Loader.loadPDF(pdf)) {
            // Adding perPage - 1 turns the integer division into a ceiling. For example, if a line
            // were 17 high, 802 / 17 gives 47 lines a page, and (100 + 46) / 47 gives 3 pages.
            assertEquals((100 + perPage - 1) / perPage, document.getNumberOfPages());
            // An A4-width page, allowing half a point of rounding.
            assertEquals(595f, document.getPage(0).getMediaBox().getWidth(), 0.5f);
            // Every typed line is in the file as text, drawn whole on some page: from its baseline
            // down, it fits above the box's bottom at 20 + 802.
            Set<String> whole = new HashSet<>();
            // getText calls writeString once for each text line it finds, and this override keeps
            // only the lines that end inside the box.
            new PDFTextStripper() {
                @Override
                protected void writeString(String line, List<TextPosition> glyphs) {
                    // All lines share one font size, so the first layout line's descent stands for
                    // every line's descent.
                    if (glyphs.get(0).getY() + layout.getLineDescent(0) <= 822) {
                        whole.add(line);
                    }
                }
            }.getText(document);
            for (int i = 1; i <= 100; i++) {
                assertTrue(whole.contains("Line " + i));
            }
            PDFTextStripper stripper = new PDFTextStripper();
            stripper.setEndPage(1);
            List<String> firstPage = List.of(stripper.getText(document).split("\\R"));
            assertEquals("Line 1", firstPage.get(0));
            assertFalse(firstPage.contains("Line 100"));
        }
        // The saved path must be passed to the media scanner, and the toast must name the same
        // absolute path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(pdf.getAbsolutePath()));
        assertEquals("PDF Saved: " + pdf.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(PdfView.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), viewer.getStringExtra("newPath"));
        assertEquals(pdf.getName(), viewer.getStringExtra("FileName_pdf"));
        // The viewer gets the path, the file name and a flag that an ad ran; the static slot is
        // empty because that ad was used.
        assertTrue(viewer.getBooleanExtra("isAddShown", false));
        assertNull(AdManager.interstitialAd);
    }

    @Test
    public void exportWithAdsRemovedLeavesTheLoadedAdAndOpensThePdfAtOnce() throws Exception {
        // The interstitial is still on its way when the user buys the ad-free plan.
        FullScreenAd.loadDelayMillis = 1000;
        TextToPdf editor = start();
        AppTestSupport.buyAdFreePlan();
        // Advancing 1 s covers the load delay, so the ad finishes loading after the purchase and
        // sits in the static slot.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FullScreenAd loaded = AdManager.interstitialAd;
        assertNotNull(loaded);
        type(editor, "Short note");
        click(editor, R.id.topimg);

        // The viewer is started with no idling, and its flag says no ad ran.
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(PdfView.class.getName(), viewer.getComponent().getClassName());
        assertFalse(viewer.getBooleanExtra("isAddShown", true));
        assertTrue(new File(viewer.getStringExtra("newPath")).isFile());
        shadowOf(Looper.getMainLooper()).idle();
        // The same instance after idling means that an export with ads removed neither used nor
        // replaced the loaded ad.
        assertSame(loaded, AdManager.interstitialAd);
    }

    @Test
    public void exportOfEmptyTextWritesNothing() {
        TextToPdf editor = start();
        // With nothing typed, export stops at a toast, keeps the editor open and never creates the
        // output folder.
        click(editor, R.id.topimg);

        assertEquals("No text to convert", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "All PDF Reader").exists());
    }

    @Test
    public void closeOrBackWithTextAsksBeforeLeaving() {
        TextToPdf editor = start();
        type(editor, "Draft");
        // With text present, the download_to_pdf button asks before leaving instead of finishing.
        click(editor, R.id.download_to_pdf);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.leaveCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        editor.getOnBackPressedDispatcher().onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        // Back builds a new dialog each time rather than reshowing the one that was dismissed.
        assertTrue(again != dialog && again.isShowing());
        again.findViewById(R.id.leaveConfirm).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backWithNoTextFinishesAtOnce() {
        TextToPdf editor = start();
        // With no text there is nothing to lose, so back finishes without any dialog.
        editor.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(editor.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
