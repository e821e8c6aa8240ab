// Stand-in for the Google Mobile Ads SDK (not served by any registry), named under a renamed package: the background log-ping task.
package tasks;

import android.util.Pair;

import com.google.android.gms.internal.ads.zzdsr;

import java.util.LinkedHashMap;

public final class IndexedTask implements Runnable {
    public final zzdsr reporter;
    public final String action;
    public final Pair[] pairs;

    public IndexedTask(zzdsr reporter, String action, Pair[] pairs, int type, boolean flag) {
        this.reporter = reporter;
        this.action = action;
        this.pairs = pairs;
    }

    @Override
    public void run() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("action", action);
        for (Pair pair : pairs) {
            params.put((String) pair.first, (String) pair.second);
        }
        reporter.zza(params);
    }
}
