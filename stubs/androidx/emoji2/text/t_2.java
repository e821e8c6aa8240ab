// Stand-in for androidx.emoji2 (not served here): TypefaceEmojiRasterizer, with its exclusion/check bits in c.
package androidx.emoji2.text;

public final class t_2 {
    public int c;
}
