// Stand-in for the Google Mobile Ads SDK (not served by any registry), named under a renamed package: AdRequestParcel.
package adclient;

import android.os.BaseBundle;

public final class RequestParcel {
    public final RequestInfo requestInfo;
    public final String slotId;
    public final BaseBundle extras;

    public RequestParcel(RequestInfo requestInfo, String slotId, BaseBundle extras) {
        this.requestInfo = requestInfo;
        this.slotId = slotId;
        this.extras = extras;
    }
}
