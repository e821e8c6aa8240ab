// Stand-in for emoji2's EmojiTextWatcher (package-private in androidx.emoji2:emoji2-views-helper): hands on to the public EmojiEditTextHelper, which adds that watcher.
package core;

import android.widget.EditText;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

public class EditTextWatcher {
    public EditTextWatcher(EditText editText) {
        new EmojiEditTextHelper(editText);
    }
}
