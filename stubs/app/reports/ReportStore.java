// Stand-in for Crashlytics' UserMetadata (firebase-crashlytics, not served by any registry).
package app.reports;

/** Store of a crash report's user metadata; type only. */
public final class ReportStore {
}
