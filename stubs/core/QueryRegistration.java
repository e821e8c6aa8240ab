// Stand-in for the Firebase Realtime Database's SyncPoint (com.google.firebase:firebase-database, not served by any registry): the views at one path.
package core;

import java.util.ArrayList;
import java.util.List;
import query.QueryView;

public class QueryRegistration {
    private final List<QueryView> views;

    public QueryRegistration(List<QueryView> views) {
        this.views = new ArrayList<>(views);
    }

    public Iterable<QueryView> getQueryViews() {
        return views;
    }

    /** The view whose query loads all data, or null. */
    public QueryView getCompleteView() {
        for (QueryView view : views) {
            if (view.query.loadsAllData()) {
                return view;
            }
        }
        return null;
    }

    public boolean hasCompleteView() {
        return getCompleteView() != null;
    }
}
