// Stand-in for transport-runtime internals (com.google.android.datatransport:transport-runtime) that the app's code calls under a renamed package: TransportImpl, which holds its TransportContext.
package app.common;

/** Holds the transport context that reports are sent with. */
public final class TransportHolder {
    public final Object context;

    public TransportHolder(Object context) {
        this.context = context;
    }
}
