// Stand-in for play-services-base (not served by any registry): GoogleApiManager. No API connections run in this app; a sign-out is counted.
package com.google.android.gms.common.api.internal;

import java.util.concurrent.atomic.AtomicInteger;

public final class h {
    public static final AtomicInteger signOuts = new AtomicInteger();

    public static void a() {
        signOuts.incrementAndGet();
    }
}
