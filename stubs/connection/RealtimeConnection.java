// Stand-in for the Firebase Realtime Database's PersistentConnectionImpl (com.google.firebase:firebase-database, not served by any registry): no network; requests go to a list.
package connection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealtimeConnection {
    public final DbLogger logger = new DbLogger("PersistentConnection");
    public String appCheckToken;
    public boolean connected;
    /** Requests sent, oldest first, each as {"r": number, "a": action, "b": body}. */
    public final List<Map<String, Object>> sentRequests = new ArrayList<>();

    public boolean isConnected() {
        return connected;
    }

    public void sendAppCheckToken(boolean restoreState) {
        sendAction("appcheck", true, Collections.singletonMap("token", appCheckToken), null);
    }

    /**
     * Nothing is sent and onComplete is never called; the real connection calls it once the server
     * answers.
     */
    public void sendAction(String action, boolean isSensitive, Map data, Object onComplete) {
        Map<String, Object> request = new HashMap<>();
        request.put("r", (long) sentRequests.size());
        request.put("a", action);
        request.put("b", data);
        sentRequests.add(request);
    }
}
