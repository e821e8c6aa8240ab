// Stand-in for the Firebase Realtime Database's LogWrapper (com.google.firebase:firebase-database, not served by any registry).
package connection;

import android.util.Log;

public class DbLogger {
    public final String component;

    public DbLogger(String component) {
        this.component = component;
    }

    public void debug(Throwable error, String message, Object... args) {
        Log.d(component, args.length == 0 ? message : String.format(message, args), error);
    }
}
