// Stand-in for androidx.core's HandlerCompat API 28 helper under a renamed package: hands on to Handler.createAsync.
package compat;

import android.os.Handler;
import android.os.Looper;

public class HandlerApi28 {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
