// Stand-in for androidx.core ViewCompat's view animator map (a private static there).
package viewstate;

import android.view.View;
import java.util.WeakHashMap;

public class ViewStateCache {
    public static final WeakHashMap<View, Object> cache = new WeakHashMap<>();
}
