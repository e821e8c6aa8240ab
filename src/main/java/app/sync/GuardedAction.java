package app.sync;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/** Work run while a guard is held (the transport runtime's critical section). */
public interface GuardedAction extends SynchronizationGuard.CriticalSection<Object> {
}
