// Stand-in for androidx.browser's custom-tabs code as the minified code calls it, under a renamed package: CustomTabsIntent's API 23 helper that makes basic ActivityOptions.
package app.browser;

import android.app.ActivityOptions;

/** Makes the launch options of a custom tab. */
public final class OptionsFactory {
    public static ActivityOptions create() {
        return ActivityOptions.makeBasic();
    }
}
