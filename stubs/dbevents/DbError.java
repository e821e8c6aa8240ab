// Stand-in for the Firebase Realtime Database's DatabaseError (com.google.firebase:firebase-database, not served by any registry).
package dbevents;

public class DbError {
    public String message;
}
