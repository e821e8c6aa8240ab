/*
 * Runs the app's start-up path and passes if it reaches the main screen. It writes three PDFs
 * across Documents and Download, then starts the manifest's launch activity. It then repeatedly
 * advances the main looper and launches whatever activity the current screen started, until that
 * activity is MainActivity. It prints the app name, every visible text in the window and each file
 * the PDF adapter holds. A screen that starts nothing within its wait ends the run with an
 * AssertionError.
 */
package com.talnolia.allpdfreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.filelist.FileItem;

/**
 * Starts the app as Android would, with Robolectric as its host, and prints the main screen.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * A folder of PDFs is put on the external storage and all-files access is granted, as a user
 * would; then the manifest's launcher activity starts and each screen it opens is followed
 * (the splash waits for its interstitial or its 5 s timer) until the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        AppTestSupport.writePdf(new File(root, "Documents/Annual report.pdf"), 3);
        AppTestSupport.writePdf(new File(root, "Documents/Invoice 2024.pdf"), 1);
        AppTestSupport.writePdf(new File(root, "Download/Manual.pdf"), 2);
        AppTestSupport.registerMediaStore();
        AppTestSupport.grantAllFilesAccess();

        Application app = RuntimeEnvironment.getApplication();
        // The launch intent resolved from the manifest names the first screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = launch(intent);
        // Each pass follows one screen to the next; the loop ends only at MainActivity or with the
        // error below.
        while (!(screen instanceof MainActivity)) {
            Intent next = null;
            // Step 0 only runs what is already due; each later step advances the clock by 1 s, up
            // to 6 s in all, past a 5 s timer, and the loop stops as soon as a screen has been
            // started.
            for (int second = 0; second <= 6 && next == null; second++) {
                ShadowLooper.idleMainLooper(second == 0 ? 0 : 1, TimeUnit.SECONDS);
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                // Names the screen that got stuck, so a splash that never moves on fails instead
                // of waiting forever.
                throw new AssertionError(screen.getClass().getSimpleName() + " opened no screen");
            }
            screen = launch(next);
        }
        // Lets work posted by the main screen finish before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity main = (MainActivity) screen;
        System.out.println("== " + app.getString(R.string.app_name) + ": " + main.getClass().getSimpleName() + " ==");
        System.out.println("Visible texts:");
        printTexts(main.getWindow().getDecorView());
        // Reads the adapter's list directly.
        System.out.println("Listed files (" + main.pdfAdapter.files.size() + "):");
        for (FileItem item : main.pdfAdapter.files) {
            System.out.println("  " + item.fileName + "  (" + item.path + ")");
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class named by the intent's component is loaded by reflection and must be an
        // Activity, or asSubclass throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Started " + type.getSimpleName());
        // setup drives the activity through create, start and resume, as a real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is not shown prunes its whole subtree, since none of its children can be
        // shown either.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Views with empty text print nothing.
            if (text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
