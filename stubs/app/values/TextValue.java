// Stand-in for minified library code whose library the call site does not tell, named under a renamed package: the text that SwitchTask case 8 delivers.
package app.values;

/** A text to deliver. */
public final class TextValue {
    public final String text;

    public TextValue(String text) {
        this.text = text;
    }
}
