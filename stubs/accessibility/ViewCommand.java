// Stand-in for androidx.core's AccessibilityViewCommand as the minified Material code calls it (one argument).
package accessibility;

import android.view.View;

public interface ViewCommand {
    boolean perform(View view);
}
