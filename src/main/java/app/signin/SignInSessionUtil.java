/*
 * Clears stored Google sign-in state: it empties the shared sign-in preferences, walks the
 * registered API clients, and ends with a call into the common API internals.
 */
package app.signin;

import android.content.Context;

import com.google.android.gms.common.api.o_2;

import java.util.Iterator;
import java.util.Set;

import com.google.android.gms.common.logging.Logger;

public abstract class SignInSessionUtil {
    public static final Logger logger = new Logger("GoogleSignInCommon");

    public static void clearSignInState(Context context) {
        AppCallbackHolder.getInstance(context).clearPreferences();
        Set clients = o_2.a;
        // the client set's lock is taken and released before iterating
        synchronized (clients) {
        }
        Iterator iterator;
        // Any client in the set makes this loop throw UnsupportedOperationException, so the final
        // call runs only when the set is empty.
        for(iterator = clients.iterator(); iterator.hasNext();) {
            ((o_2)iterator.next()).getClass();
            throw new UnsupportedOperationException();
        }

        com.google.android.gms.common.api.internal.h.a();
    }

}
