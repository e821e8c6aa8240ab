// Stand-in for Firebase Crashlytics' BreadcrumbHandler (com.google.firebase:firebase-crashlytics, not served by any registry).
package breadcrumbs;

public class BreadcrumbSink {
    public final CrashReporter reporter;

    public BreadcrumbSink(CrashReporter reporter) {
        this.reporter = reporter;
    }
}
