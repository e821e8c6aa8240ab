package app.sources;

/** Supplies a value on demand. */
public interface ValueSource {
    Object get();
}
