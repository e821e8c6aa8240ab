// Stand-in for the Firebase Realtime Database's Repo (com.google.firebase:firebase-database, not served by any registry).
package core;

import connection.DbLogger;
import connection.RealtimeConnection;

public class RepoContext {
    public final DbLogger logger = new DbLogger("RepoOperation");
    public final RealtimeConnection connection;

    public RepoContext(RealtimeConnection connection) {
        this.connection = connection;
    }
}
