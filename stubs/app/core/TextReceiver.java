// Stand-in for a minified library's text callback (library unknown, renamed package).
package app.core;

/** Takes delivered text. */
public interface TextReceiver {
    void receive(String text);
}
