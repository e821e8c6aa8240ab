// Stand-in for Firebase Crashlytics' background workers (com.google.firebase:firebase-crashlytics, not served by any registry).
package breadcrumbs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashWorkers {
    /** One thread, so disk writes run in the order they are submitted. */
    public final ExecutorService diskWorker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics disk worker");
        thread.setDaemon(true);
        return thread;
    });
}
