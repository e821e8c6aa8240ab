// Stand-in for the system activity starter behind Activity.startActivityIfNeeded (Robolectric leaves it inert): a Robolectric shadow that starts the activity as startActivityForResult does.
package shadows;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * No activity of the app is ever running for such an intent, so the system would always start a
 * new one: the intent is started for a result and true is returned.
 */
@Implements(Activity.class)
public class ShadowActivityStartIfNeeded extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    protected boolean startActivityIfNeeded(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
