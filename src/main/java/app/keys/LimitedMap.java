package app.keys;

/** Custom report keys. */
public final class LimitedMap {
    public LimitedMap(int maxEntries) {
    }
}
