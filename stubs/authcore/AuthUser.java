// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth, not served by any registry).
package authcore;

public abstract class AuthUser {
    public abstract String getUid();

    public abstract boolean isAnonymous();
}
