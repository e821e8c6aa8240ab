// Stand-in for play-services-auth's sign-in Storage (not served by any registry): values kept in SharedPreferences.
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.concurrent.locks.ReentrantLock;

public class SignInStorage {
    private static final ReentrantLock INSTANCE_LOCK = new ReentrantLock();
    private static SignInStorage instance;
    public final ReentrantLock lock = new ReentrantLock();
    public final SharedPreferences prefs;

    private SignInStorage(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static SignInStorage getInstance(Context context) {
        INSTANCE_LOCK.lock();
        try {
            if (instance == null) {
                instance = new SignInStorage(context.getApplicationContext());
            }
            return instance;
        } finally {
            INSTANCE_LOCK.unlock();
        }
    }

    /** The saved default account's JSON, or null. */
    public String load() {
        // Returns the raw JSON, whereas play-services-auth's Storage parses it into a
        // GoogleSignInAccount.
        String account = getValue("defaultGoogleSignInAccount");
        return account == null ? null : getValue(keyFor("googleSignInAccount", account));
    }

    public String getValue(String key) {
        lock.lock();
        try {
            return prefs.getString(key, null);
        } finally {
            lock.unlock();
        }
    }

    public static String keyFor(String prefix, String id) {
        return prefix + ":" + id;
    }
}
