// Stand-in for Crashlytics' KeysMap (firebase-crashlytics, not served by any registry).
package app.keys;

/** Custom report keys. */
public final class LimitedMap {
    /**
     * maxEntries is dropped here, whereas Crashlytics' KeysMap caps its entries at that count.
     */
    public LimitedMap(int maxEntries) {
    }
}
