// Stand-in for Firebase Crashlytics' CrashlyticsCore (com.google.firebase:firebase-crashlytics, not served by any registry): the breadcrumb log file.
package breadcrumbs;

import android.util.Log;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class CrashReporter {
    public final File logFile;
    /** When the reporter started, in milliseconds since the epoch. */
    public final long startTime;
    public final CrashWorkers workers = new CrashWorkers();

    public CrashReporter(File logFile, long startTime) {
        this.logFile = logFile;
        this.startTime = startTime;
    }

    /** Appends "time message" as one line of the log file. */
    public synchronized void writeToLog(long time, String message) {
        // Appends with no size cap; the real log stays bounded and drops its oldest entries.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
            writer.write(time + " " + message.replace('\r', ' ').replace('\n', ' ') + "\n");
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not write to the log file.", e);
        }
    }
}
