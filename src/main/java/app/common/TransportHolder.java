package app.common;

/** Holds the transport context that reports are sent with. */
public final class TransportHolder {
    public final Object context;

    public TransportHolder(Object context) {
        this.context = context;
    }
}
