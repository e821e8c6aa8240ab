package app.keys;

/** Custom report keys, at most maxEntries of them. */
public final class LimitedMap {
    public final int maxEntries;

    public LimitedMap(int maxEntries) {
        this.maxEntries = maxEntries;
    }
}
