// Stand-in for the Google Mobile Ads SDK (not served by any registry), named under a renamed package: AdRequestParcel.
package adclient;

import android.os.BaseBundle;

public final class RequestParcel {
    public RequestInfo requestInfo;
    public String slotId;
    public BaseBundle extras;
}
