// Stand-in for Firebase Crashlytics' SettingsJsonTransform (com.google.firebase:firebase-crashlytics, not served by any registry).
package settings;

import dispatch.SettingsV3Transform;
import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsParser {
    /** Settings from the JSON. */
    SettingsData parse(SettingsV3Transform clock, JSONObject json) throws JSONException;
}
