package app.browser;

import android.app.ActivityOptions;

/** Makes the launch options of a custom tab. */
public final class OptionsFactory {
    public static ActivityOptions create() {
        return ActivityOptions.makeBasic();
    }
}
