// Stand-in for play-services-base (not served by any registry): ListenerHolder, a listener bound to a looper.
package com.google.android.gms.common.api.internal;

import android.os.Looper;

public final class o_2 {
    public final Object listener;

    public o_2(Looper looper, Object listener, String listenerType) {
        // The looper is ignored; the real holder delivers on it.
        this.listener = listener;
    }
}
