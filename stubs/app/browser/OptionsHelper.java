// Stand-in for androidx.browser's custom-tabs code as the minified code calls it, under a renamed package: CustomTabsIntent's API 34 helper for setShareIdentityEnabled.
package app.browser;

import android.app.ActivityOptions;

/** Sets whether the launching app's identity is shared with the browser (API 34). */
public final class OptionsHelper {
    public static void setOption(ActivityOptions options, boolean shareIdentity) {
        options.setShareIdentityEnabled(shareIdentity);
    }
}
