// Stand-in for Firebase Crashlytics' log write task (com.google.firebase:firebase-crashlytics, not served by any registry).
package breadcrumbs;

public class BreadcrumbWriteTask implements Runnable {
    public final CrashReporter reporter;
    public final long time;
    public final String message;

    public BreadcrumbWriteTask(CrashReporter reporter, long time, String message, int type) {
        this.reporter = reporter;
        this.time = time;
        this.message = message;
    }

    @Override
    public void run() {
        reporter.writeToLog(time, message);
    }
}
