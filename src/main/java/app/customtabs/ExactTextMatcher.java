/*
 * Matches a stored string exactly against a span of a character sequence during a scan. On a hit,
 * the callback c marks the metadata and returns false to stop; otherwise it returns true to
 * continue.
 */
package app.customtabs;

import android.text.TextUtils;

import androidx.emoji2.text.m_2;
import androidx.emoji2.text.t_2;

import app.registry.Registry;

public final class ExactTextMatcher implements MatchTarget, m_2 {

    public String text;

    public ExactTextMatcher(String str) {
        text = str;
    }

    @Override
    public Object a() {
        return this;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean c(CharSequence charSequence, int start, int end, t_2 metadata) {
        // Compares by content, e.g. text "ab" against span "xab" with start 1 and end 3 matches.
        if (TextUtils.equals(charSequence.subSequence(start, end), text)) {
            // Keep the two low bits and set bit 4 on the matched entry, then stop scanning.
            metadata.c = (metadata.c & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public void onRegister(Registry registry) {

    }

    /**
     * Leaves text null, and a non-null subsequence never equals null, so this instance never
     * matches.
     */
    public ExactTextMatcher() {}

}
