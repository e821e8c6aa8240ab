// Stand-in for the platform's all-files access check Environment.isExternalStorageManager() (Robolectric has no storage volumes, so the real one throws): a Robolectric shadow of android.os.Environment.
package shadows;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Keeps Robolectric's Environment shadow and adds the all-files access check. On a fresh install
 * the access app-op is at its default, where the platform decides by the MANAGE_EXTERNAL_STORAGE
 * permission; granting access in the settings screen grants it.
 */
@Implements(Environment.class)
public class ShadowAllFilesAccess extends ShadowEnvironment {

    @Implementation
    protected static boolean isExternalStorageManager() {
        Context context = RuntimeEnvironment.getApplication();
        // The app-op's mode is never read, so an op set to allowed or denied leaves the answer
        // unchanged, where the platform honours that mode first.
        return context.checkPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Process.myPid(),
                context.getApplicationInfo().uid) == PackageManager.PERMISSION_GRANTED;
    }

    @Resetter
    public static void reset() {
        ShadowEnvironment.reset();
    }
}
