// Stand-in for the Firebase Realtime Database's ValueEventListener (com.google.firebase:firebase-database, not served by any registry).
package dbevents;

import store.Snapshot;

public interface DataListener {
    void onDataChange(Snapshot snapshot);

    void onCancelled(DbError error);
}
