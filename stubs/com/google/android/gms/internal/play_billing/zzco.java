// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry): its internal immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

public final class zzco extends AbstractList {
    private final ArrayList items;

    private zzco(Collection items) {
        this.items = new ArrayList(items);
    }

    /** An immutable copy. */
    public static zzco zzk(Collection items) {
        return items instanceof zzco ? (zzco) items : new zzco(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
