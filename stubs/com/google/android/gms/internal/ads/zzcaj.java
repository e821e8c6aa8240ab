// Stand-in for the Google Mobile Ads SDK (not served by any registry): its background executor.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class zzcaj {
    public static final Executor zza = Executors.newCachedThreadPool();
}
