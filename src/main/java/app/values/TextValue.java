package app.values;

/** A text to deliver. */
public final class TextValue {
    public final String text;

    public TextValue(String text) {
        this.text = text;
    }
}
