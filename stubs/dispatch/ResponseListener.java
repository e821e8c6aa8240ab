// Stand-in for an HTTP response callback of the Firebase/Ads internals (not served by any registry).
package dispatch;

import java.io.IOException;
import java.util.Map;

public interface ResponseListener {
    void onResponse(String url, int statusCode, IOException error, byte[] body, Map headers);
}
