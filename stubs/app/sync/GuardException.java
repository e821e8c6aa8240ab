// Stand-in for transport-runtime internals (com.google.android.datatransport:transport-runtime) that the app's code calls under a renamed package: SynchronizationException.
package app.sync;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

/** Thrown when guarded work cannot run. */
public class GuardException extends SynchronizationException {
    public GuardException(String message, Throwable cause) {
        super(message, cause);
    }
}
