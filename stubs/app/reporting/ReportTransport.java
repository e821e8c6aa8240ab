// Stand-in for Firebase Crashlytics' ReportQueue (com.google.firebase:firebase-crashlytics, not served by any registry): its forced send of reports over the transport runtime.
package app.reporting;

import app.common.TransportHolder;

/** Sends crash reports over the transport held. */
public final class ReportTransport {
    public final TransportHolder transportHolder;

    public ReportTransport(TransportHolder transportHolder) {
        this.transportHolder = transportHolder;
    }
}
