// Stand-in for transport-runtime internals (com.google.android.datatransport:transport-runtime) that the app's code calls under a renamed package: TransportRuntime, the singleton that upload jobs are scheduled through.
package app.transport;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/** The transport runtime: the one scheduler that upload jobs go to. */
public final class RuntimeHolder {
    private static volatile RuntimeHolder instance;

    public final WorkScheduler scheduler;

    public RuntimeHolder(WorkScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static void initialize(WorkScheduler scheduler) {
        // Each call replaces the instance; the real runtime's initialize keeps the first one
        // built.
        instance = new RuntimeHolder(scheduler);
    }

    public static RuntimeHolder getInstance() {
        RuntimeHolder holder = instance;
        if (holder == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return holder;
    }
}
