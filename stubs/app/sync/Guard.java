// Stand-in for transport-runtime internals (com.google.android.datatransport:transport-runtime) that the app's code calls under a renamed package: SynchronizationGuard.
package app.sync;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/** Runs work under a lock (the transport runtime's synchronization guard). */
public interface Guard extends SynchronizationGuard {
    Object runGuarded(GuardedAction action);
}
