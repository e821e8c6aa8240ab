// Stand-in for Firebase Crashlytics' SettingsV3JsonTransform and its time provider (com.google.firebase:firebase-crashlytics, not served by any registry).
package dispatch;

import org.json.JSONException;
import org.json.JSONObject;
import settings.SettingsData;
import settings.SettingsParser;

public class SettingsV3Transform implements SettingsParser {
    /** The role number the caller passes (19: the settings parser). */
    public final int type;

    public SettingsV3Transform(int type) {
        this.type = type;
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Reads version 3 settings; the expiry is "expires_at", else now plus the cache duration. */
    @Override
    public SettingsData parse(SettingsV3Transform clock, JSONObject json) throws JSONException {
        int cacheDuration = json.optInt("cache_duration", 3600);
        JSONObject features = json.getJSONObject("features");
        long expiresAt = json.has("expires_at") ? json.getLong("expires_at") : clock.getCurrentTimeMillis() + cacheDuration * 1000L;
        return new SettingsData(json.optInt("settings_version", 0), cacheDuration, expiresAt,
                features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false));
    }
}
