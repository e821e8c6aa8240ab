// Stand-in for the Firebase Realtime Database's token change listener (com.google.firebase:firebase-database, not served by any registry).
package tokens;

public interface TokenListener {
    void onTokenChanged(String token);
}
