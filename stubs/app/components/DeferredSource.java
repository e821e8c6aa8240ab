// Stand-in for firebase-components (not served by any registry), named under a renamed package: OptionalProvider, a Deferred whose provider is set once.
package app.components;

import app.sources.SourceHandler;
import app.sources.ValueSource;

/** A value source provided later, once; its handler is told when it arrives. */
public final class DeferredSource {
    public static final ValueSource EMPTY = () -> null;

    public volatile ValueSource source = EMPTY;
    public SourceHandler handler;

    public DeferredSource(SourceHandler handler) {
        this.handler = handler;
    }
}
