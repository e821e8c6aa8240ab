// Stand-in for an HTTP response handler of the Firebase/Ads internals (not served by any registry).
package dispatch;

import java.io.IOException;
import java.util.Map;

public interface ResponseHandler {
    void handleResponse(String url, int statusCode, IOException error, byte[] body, Map headers);
}
