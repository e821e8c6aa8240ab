// Stand-in for firebase-components (not served by any registry), named under a renamed package: Deferred.DeferredHandler.
package app.sources;

/** Told once when a deferred source gets its value source. */
public interface SourceHandler {
    void handle(ValueSource source);
}
