// Stand-in for the Google Mobile Ads SDK logger (not served by any registry).
package logging;

import android.util.Log;

public final class AdLog {
    public static final String TAG = "Ads";

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
