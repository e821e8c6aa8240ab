// Stand-in for Firebase Crashlytics' SettingsV3JsonTransform (com.google.firebase:firebase-crashlytics, not served by any registry).
package dispatch;

import org.json.JSONException;
import org.json.JSONObject;
import settings.SettingsData;
import settings.SettingsParser;

public class SettingsV3Transform implements SettingsParser {
    public SettingsV3Transform(int type) {
    }

    /** Reads version 3 settings. */
    @Override
    public SettingsData parse(SettingsV3Transform clock, JSONObject json) throws JSONException {
        return new SettingsData(json.optInt("settings_version", 0), json.optInt("cache_duration", 3600),
                json.getJSONObject("features").optBoolean("collect_anrs", false));
    }
}
