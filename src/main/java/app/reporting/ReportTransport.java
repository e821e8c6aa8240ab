package app.reporting;

import app.common.TransportHolder;

/** Sends crash reports over the transport held. */
public final class ReportTransport {
    public final TransportHolder transportHolder;

    public ReportTransport(TransportHolder transportHolder) {
        this.transportHolder = transportHolder;
    }
}
