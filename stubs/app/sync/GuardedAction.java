// Stand-in for transport-runtime internals (com.google.android.datatransport:transport-runtime) that the app's code calls under a renamed package: SynchronizationGuard.CriticalSection.
package app.sync;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/** Work run while a guard is held (the transport runtime's critical section). */
public interface GuardedAction extends SynchronizationGuard.CriticalSection<Object> {
}
