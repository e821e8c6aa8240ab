/*
 * Backs the text-to-PDF editor's buttons, with mode choosing the action. Mode 0 lays out the
 * editor text with StaticLayout and splits it into A4 pages of a PdfDocument. It then writes the
 * file under an "All PDF Reader" folder in external storage, asks the media scanner to index it,
 * shows an interstitial or shares the file directly, and finishes the editor. Modes 1 to 4 flip a
 * style flag that EditorTextWatcher reads on later typing and retint its button. Mode 5 and the
 * default toggle center or right alignment, keeping the two exclusive.
 */
package app.filelist;

import ads.AdManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.talnolia.allpdfreader.TextToPdf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class TextToPdfActionListener implements View.OnClickListener {
    public final int mode;
    public final TextToPdf editor;

    public TextToPdfActionListener(TextToPdf editor, int mode) {
        this.mode = mode;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                PdfDocument pdfDocument = new PdfDocument();
                Editable editable = editor.editText.getText();
                // Null or empty text only shows a toast, and the unused document is closed before
                // returning.
                if (editable == null || editable.length() == 0) {
                    Toast.makeText(editor, "No text to convert", Toast.LENGTH_SHORT).show();
                    pdfDocument.close();
                    return;
                }

                TextPaint textPaint = new TextPaint();
                textPaint.setColor(Color.BLACK);
                // PDF canvas units are points (1/72 inch), so size 14 gives 14-point text.
                textPaint.setTextSize(14);

                // 595 by 842 points is an A4 page, and 20 point margins on each side leave a 555
                // by 802 text area.
                int startX = 20, startY = 20;
                int maxWidth = 595 - startX * 2;
                int maxHeight = 842 - startY * 2;

                // Get alignment
                Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
                int gravity = editor.editText.getGravity();

                // Alignment follows the EditText gravity only while a center or right toggle is
                // on. Otherwise the text stays ALIGN_NORMAL.
                if (editor.isCenterAligned || editor.isRightAligned) {
                    // Gravity.RIGHT is 5 and contains CENTER_HORIZONTAL's bit 1, so the right test
                    // must come first or right-aligned text would match the center test.
                    if ((gravity & Gravity.RIGHT) == Gravity.RIGHT || (gravity & Gravity.END) == Gravity.END) {
                        alignment = Layout.Alignment.ALIGN_OPPOSITE;
                    } else if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
                        alignment = Layout.Alignment.ALIGN_CENTER;
                    }
                }

                // This full layout is only used to measure the total height and to map vertical
                // offsets to lines. Each page draws from its own layout.
                StaticLayout staticLayout = new StaticLayout(editable, textPaint, maxWidth, alignment, 1.0f, 0.0f, false);
                int totalHeight = staticLayout.getHeight();
                int currentPosition = 0;
                int pageNumber = 1;

                // Each page starts at the top of its first line and shows 802 of height. The next
                // one starts at the line that this page's clip cuts, so that line is drawn whole.
                while (currentPosition < totalHeight) {
                    PdfDocument.Page page = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(595, 842, pageNumber).create());
                    Canvas canvas = page.getCanvas();
                    // Translating before clipping puts the clip at the margin, so the clip
                    // rectangle is given relative to it.
                    canvas.translate(startX, startY);
                    canvas.save();
                    canvas.clipRect(0, 0, maxWidth, maxHeight);
                    // Start drawing from the first line at the current vertical offset
                    int lineStart = staticLayout.getLineStart(staticLayout.getLineForVertical(currentPosition));
                    // The page layout starts at that line's first character, so its top lines up
                    // with the top margin.
                    CharSequence remainingText = editable.subSequence(lineStart, editable.length());
                    StaticLayout pagedLayout = new StaticLayout(remainingText, textPaint, maxWidth, alignment, 1.0f, 0.0f, false);
                    pagedLayout.draw(canvas);
                    canvas.restore();
                    pdfDocument.finishPage(page);
                    currentPosition = staticLayout.getLineTop(staticLayout.getLineForVertical(currentPosition)) + maxHeight;
                    pageNumber++;
                }

                // Save PDF to file
                String uniqueId = String.valueOf(System.currentTimeMillis());
                File file = new File(Environment.getExternalStorageDirectory(), "All PDF Reader");
                if (!file.exists()) {
                    file.mkdirs();
                }

                File pdfFile = new File(file, "TextToPdf_" + uniqueId + ".pdf");
                try {
                    // The stream is closed before the media scan and the ad or share steps run.
                    try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
                        pdfDocument.writeTo(fos);
                    }

                    MediaScannerConnection.scanFile(editor, new String[]{pdfFile.getAbsolutePath()}, null,
                            new MediaScanListener(1));
                    SharedPreferences sh = editor.getSharedPreferences("MyPrefss", Context.MODE_PRIVATE);
                    boolean isAdsRemoved = sh.getBoolean("isAdsRemoved", false);
                    // An interstitial shows only when one is loaded and ads are not removed. In
                    // both other cases isAdsShown is cleared and the file is shared at once.
                    if (AdManager.interstitialAd != null) {
                        if (!isAdsRemoved) {
                            AdManager.interstitialAd.show(editor);
                            // AdDismissFileAction mode 2 gets the editor and the saved file.
                            AdManager.interstitialAd.setFullScreenContentCallback(
                                    new AdDismissFileAction(editor, pdfFile, 2));
                        } else {
                        	editor.isAdsShown = false;
                            editor.sharePdfFile(pdfFile);
                        }
                    } else {
                    	editor.isAdsShown = false;
                        editor.sharePdfFile(pdfFile);
                    }
                    editor.finish();
                    Toast.makeText(editor, "PDF Saved: " + pdfFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(editor, "Error saving PDF", Toast.LENGTH_SHORT).show();
                }

                // Reached on both the saved path and the IOException path.
                pdfDocument.close();
                return;
            }
            case 1:
                // EditorTextWatcher reads this flag on later edits, and setImageTint shows the new
                // state on the button.
                editor.isBoldEnabled = !editor.isBoldEnabled;
                editor.setImageTint(editor.boldButton, editor.isBoldEnabled);
                return;
            case 2:
                editor.isItalicEnabled = !editor.isItalicEnabled;
                editor.setImageTint(editor.italicButton, editor.isItalicEnabled);
                return;
            case 3:
                editor.isUnderlineEnabled = !editor.isUnderlineEnabled;
                editor.setImageTint(editor.underlineButton, editor.isUnderlineEnabled);
                return;
            case 4:
                editor.isHighlightEnabled = !editor.isHighlightEnabled;
                editor.setImageTint(editor.highlightButton, editor.isHighlightEnabled);
                return;
            case 5:
                // Center and right are exclusive: turning one on forces the other flag off and
                // clears its button tint. applyTextGravity sees both flags already updated.
                editor.isCenterAligned = !editor.isCenterAligned;
                editor.isRightAligned = false;
                editor.applyTextGravity();
                editor.setImageTint(editor.centerAlignButton, editor.isCenterAligned);
                editor.rightAlignButton.clearColorFilter();
                return;
            default:
                editor.isRightAligned = !editor.isRightAligned;
                editor.isCenterAligned = false;
                editor.applyTextGravity();
                editor.setImageTint(editor.rightAlignButton, editor.isRightAligned);
                editor.centerAlignButton.clearColorFilter();
                return;
        }
    }
}
