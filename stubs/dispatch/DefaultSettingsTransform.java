// Stand-in for Firebase Crashlytics' DefaultSettingsJsonTransform (com.google.firebase:firebase-crashlytics, not served by any registry): default values.
package dispatch;

import org.json.JSONObject;
import settings.SettingsData;
import settings.SettingsParser;

public class DefaultSettingsTransform implements SettingsParser {
    public DefaultSettingsTransform(int type) {
    }

    /** The default settings, whatever the JSON holds: version 0, one hour's cache, ANRs off. */
    @Override
    public SettingsData parse(SettingsV3Transform clock, JSONObject json) {
        return new SettingsData(0, 3600, false);
    }
}
