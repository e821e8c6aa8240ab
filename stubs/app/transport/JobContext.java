// Stand-in for transport-runtime internals (com.google.android.datatransport:transport-runtime) that the app's code calls under a renamed package: TransportContext.
package app.transport;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;

/** The transport context of an upload job: backend, extras and priority. */
public final class JobContext extends TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public JobContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public JobContext withPriority(Priority priority) {
        return new JobContext(backendName, extras, priority);
    }
}
