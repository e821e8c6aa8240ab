// Stand-in for a Provider<Context> of the datatransport internals (renamed package, not served by any registry).
package appctx;

import android.content.Context;

public class ContextHolder {
    public Context context;
}
