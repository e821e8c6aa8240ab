/*
 * In mode 0, applies the TextToPdf editor's bold, italic, underline and highlight toggles to each
 * stretch of newly typed text. beforeTextChanged stores the caret in editor.caretPosition, and
 * afterTextChanged styles the range between that stored caret and the new one, so both calls must
 * run for the same edit in that order. The watcher keeps no state of its own: the caret and the
 * toggle flags all live on the editor.
 */
package app.filelist;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;

import com.talnolia.allpdfreader.TextToPdf;

/**
 * Mode 0 styles typed text in a TextToPdf editor. Other modes do nothing.
 */
public final class EditorTextWatcher implements TextWatcher {
    public final int mode;
    public final KeyEvent.Callback target;

    public EditorTextWatcher(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0: {
                // Record cursor position before text changes
                TextToPdf editor = (TextToPdf) target;
                // afterTextChanged reads it.
                editor.caretPosition = editor.editText.getSelectionStart();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No mode acts here, so styling waits for afterTextChanged, when the caret has reached its
        // new place.
        switch (mode) {
            case 0:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0: {
                TextToPdf editor = (TextToPdf) target;
                int totalLength = editable.length();
                // Emptied text resets the stored caret to 0 and applies no span.
                if (totalLength == 0) {
                    editor.caretPosition = 0;
                } else {
                    int currentPosition = editor.editText.getSelectionStart();
                    int previousIndex = editor.caretPosition;
                    // Both carets must lie inside the new text. Example: typing "ab" with the
                    // caret at 3 in a 5-character text gives previous 3, current 5 and length 7,
                    // so the spans cover 3 to 5. Min and max keep the range ordered if the caret
                    // moved backwards.
                    if (previousIndex >= 0 && currentPosition >= 0 && previousIndex <= totalLength && currentPosition <= totalLength) {
                        int start = Math.min(previousIndex, currentPosition);
                        int end = Math.max(previousIndex, currentPosition);
                        if (editor.isBoldEnabled) {
                            // SPAN_EXCLUSIVE_EXCLUSIVE stops a span from growing over text
                            // inserted at its edges, so each edit gets its own new span.
                            editable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (editor.isItalicEnabled) {
                            editable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (editor.isUnderlineEnabled) {
                            editable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (editor.isHighlightEnabled) {
                            editable.setSpan(new BackgroundColorSpan(Color.YELLOW), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        editor.editText.setSelection(currentPosition);
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
