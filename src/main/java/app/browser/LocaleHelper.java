package app.browser;

import android.os.LocaleList;

/** The user's languages as an Accept-Language value. */
public final class LocaleHelper {
    public static String getLanguageTags() {
        return LocaleList.getAdjustedDefault().toLanguageTags();
    }
}
