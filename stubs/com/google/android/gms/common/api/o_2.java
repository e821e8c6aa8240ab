// Stand-in for play-services-base (not served by any registry): GoogleApiClient, with its set of live clients.
package com.google.android.gms.common.api;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class o_2 {
    public static final Set<o_2> a = Collections.newSetFromMap(new WeakHashMap<o_2, Boolean>());
}
