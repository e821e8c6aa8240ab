// Stand-in for Firebase Auth's backend client (com.google.firebase:firebase-auth, not served by any registry): anonymous sign-in creates a local user.
package authimpl;

import authcore.AuthAnonymousRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;

public class AuthApiClient {
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final SecureRandom random = new SecureRandom();

    /** Signs in anonymously: a new user with a 28-character uid becomes current; the task gives its result. */
    public Task<AuthResultBuilder> zza(String app, AuthAnonymousRequest request, String tenantId) {
        // The uid is drawn locally here; the real client asks the Firebase backend for one.
        StringBuilder uid = new StringBuilder();
        for (int n = 0; n < 28; n++) {
            uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        }
        AuthUserImpl user = new AuthUserImpl(uid.toString(), true);
        request.onSignedIn(user);
        return Tasks.forResult(new AuthResultBuilder(user));
    }
}
