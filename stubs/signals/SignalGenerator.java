// Stand-in for the Google Mobile Ads SDK's SignalGeneratorImpl (not served by any registry): the web view it starts for signal collection.
package signals;

import android.content.Context;
import android.webkit.WebView;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SignalGenerator {
    public final Context context;
    /** Web view start retries so far. */
    public final AtomicInteger retryCount = new AtomicInteger(0);
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public WebView webView;

    public SignalGenerator(Context context) {
        this.context = context;
    }

    public void initializeWebView() {
        webView = new WebView(context);
    }
}
