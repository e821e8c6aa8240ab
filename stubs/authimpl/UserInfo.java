// Stand-in for Firebase Auth's default user info (com.google.firebase:firebase-auth, not served by any registry).
package authimpl;

public class UserInfo {
    public final String uid;

    public UserInfo(String uid) {
        this.uid = uid;
    }
}
