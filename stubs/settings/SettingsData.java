// Stand-in for Firebase Crashlytics' Settings (com.google.firebase:firebase-crashlytics, not served by any registry).
package settings;

public class SettingsData {
    /**
     * Keeps only three values; the real settings also hold expiry, session and feature flag data.
     */
    public final int settingsVersion;
    public final int cacheDurationSeconds;
    public final boolean collectAnrs;

    public SettingsData(int settingsVersion, int cacheDurationSeconds, boolean collectAnrs) {
        this.settingsVersion = settingsVersion;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.collectAnrs = collectAnrs;
    }
}
