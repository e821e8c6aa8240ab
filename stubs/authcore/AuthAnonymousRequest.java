// Stand-in for Firebase Auth's anonymous sign-in callback (com.google.firebase:firebase-auth, not served by any registry): makes the new user current.
package authcore;

import authimpl.AuthUserImpl;
import com.google.firebase.auth.FirebaseAuth;

public class AuthAnonymousRequest {
    public final FirebaseAuth auth;

    public AuthAnonymousRequest(FirebaseAuth auth) {
        this.auth = auth;
    }

    public void onSignedIn(AuthUserImpl user) {
        // Only the current user is set; no token is stored and no listener is told, as the real
        // callback does.
        auth.f = user;
    }
}
