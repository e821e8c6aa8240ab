// Stand-in for firebase-components (not served by any registry), named under a renamed package: Provider.
package app.sources;

/** Supplies a value on demand. */
public interface ValueSource {
    Object get();
}
