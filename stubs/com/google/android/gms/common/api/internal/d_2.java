// Stand-in for play-services-base (not served by any registry): BaseImplementation.ApiMethodImpl, a queued API call that ends in a result.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.api.o_2;

public abstract class d_2 {
    public final Object api;
    public Result result;

    protected d_2(Object api, o_2 client) {
        this.api = api;
    }

    public abstract void doExecute(b_2 client) throws RemoteException;

    public abstract Result createFailedResult(Status status);

    public void setResult(Result result) {
        // Only stores the result; no callback is told, unlike the real call.
        this.result = result;
    }
}
