// Stand-in for Firebase Crashlytics' Settings (com.google.firebase:firebase-crashlytics, not served by any registry).
package settings;

public class SettingsData {
    public final int settingsVersion;
    public final int cacheDurationSeconds;
    public final long expiresAtMillis;
    public final boolean collectReports;
    public final boolean collectAnrs;

    public SettingsData(int settingsVersion, int cacheDurationSeconds, long expiresAtMillis, boolean collectReports, boolean collectAnrs) {
        this.settingsVersion = settingsVersion;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.expiresAtMillis = expiresAtMillis;
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
    }
}
