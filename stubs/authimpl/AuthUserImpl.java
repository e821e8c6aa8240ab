// Stand-in for Firebase Auth's user implementation (com.google.firebase:firebase-auth, not served by any registry).
package authimpl;

import authcore.AuthUser;

public class AuthUserImpl extends AuthUser {
    public final UserInfo info;
    public final boolean anonymous;
    /** Whether the user was created by the sign-in that returned it. */
    public boolean isNew;

    public AuthUserImpl(String uid, boolean anonymous) {
        this.info = new UserInfo(uid);
        this.anonymous = anonymous;
    }

    @Override
    public String getUid() {
        return info.uid;
    }

    @Override
    public boolean isAnonymous() {
        return anonymous;
    }
}
