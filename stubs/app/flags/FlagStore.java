// Stand-in for minified library code whose library the call site does not tell, named under a renamed package: a boolean-flag helper over SharedPreferences; SwitchTask case 6 clears a flag through it.
package app.flags;

import android.content.SharedPreferences;

/** Boolean flags kept in shared preferences. */
public final class FlagStore {
    public final SharedPreferences prefs;

    public FlagStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void setFlag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
