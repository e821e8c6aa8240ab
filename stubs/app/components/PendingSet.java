// Stand-in for firebase-components (not served by any registry), named under a renamed package: LazySet, the set of values from a set binding's providers.
package app.components;

import app.sources.ValueSource;

import java.util.Collection;
import java.util.HashSet;

/** A set of values from sources; sources added before the values are collected wait in pending. */
public final class PendingSet {
    public volatile Collection<Object> values;
    public final Collection<ValueSource> pending = new HashSet<>();
}
