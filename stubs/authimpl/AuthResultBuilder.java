// Stand-in for Firebase Auth's AuthResult implementation (com.google.firebase:firebase-auth, not served by any registry).
package authimpl;

public class AuthResultBuilder {
    public final AuthUserImpl user;

    public AuthResultBuilder(AuthUserImpl user) {
        this.user = user;
    }
}
