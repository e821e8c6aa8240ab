// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served by any registry): one instance per process; anonymous sign-in gives a local uid.
package com.google.firebase.auth;

import authcore.AuthUser;
import authimpl.AuthApiClient;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    /** The app this instance belongs to (the default app's name). */
    public final String a = "[DEFAULT]";
    /** The sign-in backend. */
    public final AuthApiClient e = new AuthApiClient();
    /** The signed-in user, or null. */
    public AuthUser f;
    /** The tenant id (none here). */
    public String i;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user's uid, or null. */
    public String d() {
        AuthUser user = f;
        return user == null ? null : user.getUid();
    }
}
