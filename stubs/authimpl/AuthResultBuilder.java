// Stand-in for Firebase Auth's AuthResult implementation (com.google.firebase:firebase-auth, not served by any registry).
package authimpl;

public class AuthResultBuilder {
    /**
     * The user is dropped, unlike the real result, which keeps it.
     */
    public AuthResultBuilder(AuthUserImpl user) {
    }
}
