// Stand-in for the SharedPreferences owner of a minified Google Play services library, named under a renamed package: CustomTabsBuilder's cached string preference reads and writes through it.
package app.prefs;

import android.content.SharedPreferences;

/** Owner of the shared preferences that cached values live in. */
public final class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
