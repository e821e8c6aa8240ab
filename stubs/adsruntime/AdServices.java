// Stand-in for the Google Mobile Ads SDK's service registry (not served by any registry): its error reporter.
package adsruntime;

import android.util.Log;

public final class AdServices {
    public static final AdServices instance = new AdServices();

    public final ErrorReporter errorReporter = new ErrorReporter();

    public static final class ErrorReporter {
        /** Reports an error caught in the named place. */
        public void zzw(Throwable error, String where) {
            Log.e("Ads", "Error in " + where, error);
        }
    }
}
