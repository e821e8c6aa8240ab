// Stand-in for the Firebase Realtime Database's SyncTree.ListenProvider (com.google.firebase:firebase-database, not served by any registry).
package core;

import query.QuerySpec;

public interface ListenProvider {
    void stopListening(QuerySpec query);
}
