package app.sources;

/** Told once when a deferred source gets its value source. */
public interface SourceHandler {
    void handle(ValueSource source);
}
