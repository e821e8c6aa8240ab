// Stand-in for androidx.emoji2 (not served here): EmojiProcessor's process callback, under the called names.
package androidx.emoji2.text;

public interface m_2 {
    Object a();

    boolean c(CharSequence text, int start, int end, t_2 metadata);
}
