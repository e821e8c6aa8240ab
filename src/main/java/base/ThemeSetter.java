package base;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Sets the app-wide night mode (1 = MODE_NIGHT_NO, 2 = MODE_NIGHT_YES).
 */
public final class ThemeSetter {

    public static void setMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
