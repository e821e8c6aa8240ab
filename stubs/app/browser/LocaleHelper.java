// Stand-in for androidx.browser's custom-tabs code as the minified code calls it, under a renamed package: CustomTabsIntent's API 24 helper for the default locale (the Accept-Language value).
package app.browser;

import android.os.LocaleList;

/** The user's languages as an Accept-Language value. */
public final class LocaleHelper {
    public static String getLanguageTags() {
        return LocaleList.getAdjustedDefault().toLanguageTags();
    }
}
