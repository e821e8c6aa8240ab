// Stand-in for the Google Mobile Ads SDK's logger (not served by any registry).
package adlog;

import android.util.Log;

public class AdLogger {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void debug(String message) {
        Log.d("Ads", message);
    }
}
