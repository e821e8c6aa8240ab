package permissions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Hands permission requests on to ActivityCompat.
 */
public final class PermissionHelper {

    public static void request(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
