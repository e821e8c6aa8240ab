// Stand-in for androidx.browser's custom-tabs code as the minified code calls it, under a renamed package: CustomTabsIntent (the built intent and its start-animation bundle).
package app.core;

import android.content.Intent;
import android.os.Bundle;

/** A built custom-tabs launch: the intent and its start options (androidx.browser CustomTabsIntent). */
public final class LaunchRequest {
    public final Intent intent;
    public final Bundle startAnimationBundle;

    public LaunchRequest(Intent intent, Bundle startAnimationBundle, int kind, boolean flag) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }
}
