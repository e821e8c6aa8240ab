// Stand-in for the Firebase Realtime Database's SyncTree (com.google.firebase:firebase-database, not served by any registry): the tracked queries.
package core;

import java.util.HashSet;
import java.util.Set;
import query.QuerySpec;

public class ListenTracker {
    public final ListenProvider listenProvider;
    public final Set<QuerySpec> trackedQueries = new HashSet<>();

    public ListenTracker(ListenProvider listenProvider) {
        this.listenProvider = listenProvider;
    }

    /** The query the server listens with: one loading all data listens as the default query at its path. */
    public static QuerySpec normalizeQuery(QuerySpec query) {
        return query.loadsAllData() && !query.isDefault() ? new QuerySpec(query.path, null, null) : query;
    }

    public void releaseQuery(QuerySpec query) {
        trackedQueries.remove(query);
    }
}
