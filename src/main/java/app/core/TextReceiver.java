package app.core;

/** Takes delivered text. */
public interface TextReceiver {
    void receive(String text);
}
