/*
 * Handles a click for a TextToPdf editor. Mode 0 opens the editor's save dialog when the text is
 * not empty and otherwise finishes, while any other mode finishes the editor at once.
 */
package app.filelist;

import android.view.View;

import com.talnolia.allpdfreader.TextToPdf;

public final class TextToPdfSaveClickListener implements View.OnClickListener {
    public final int mode;
    public final TextToPdf editor;

    public TextToPdfSaveClickListener(TextToPdf editor, int mode) {
        this.mode = mode;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                if (!editor.editText.getText().toString().isEmpty()) {
                    TextToPdf.showSaveDialog(editor);
                } else {
                    editor.finish();
                }
                return;
            default:
                editor.finish();
                return;
        }
    }
}
