// Stand-in for the Firebase Realtime Database's View (com.google.firebase:firebase-database, not served by any registry).
package query;

public class QueryView {
    public final QuerySpec query;

    public QueryView(QuerySpec query) {
        // Only holds the query; Firebase's View also keeps cached data and event registrations.
        this.query = query;
    }
}
