// Stand-in for Firebase Crashlytics' AnalyticsEventReceiver (com.google.firebase:firebase-crashlytics, not served by any registry).
package analytics;

import android.os.Bundle;

public interface EventReceiver {
    void onEvent(Bundle params, String name);
}
