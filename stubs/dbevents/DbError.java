// Stand-in for the Firebase Realtime Database's DatabaseError (com.google.firebase:firebase-database, not served by any registry).
package dbevents;

public class DbError {
    public final String message;

    public DbError(String message) {
        this.message = message;
    }
}
