package app.sync;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/** Runs work under a lock (the transport runtime's synchronization guard). */
public interface Guard extends SynchronizationGuard {
    Object runGuarded(GuardedAction action);
}
