// Stand-in for firebase-common (not served by any registry), named under a renamed package: CustomThreadFactory's thread priority and StrictMode policy.
package app.executors;

import android.os.StrictMode;

/** Priority and StrictMode policy for the threads an executor makes. */
public final class ThreadSettings {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadSettings(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
