/*
 * Robolectric tests that start the app from its launcher entry and follow it into the main screen.
 * Every test begins from reset process state, with two PDFs on external storage, the media store
 * registered and all-files access granted. Each test then drives the splash screen along one
 * route: an ad is shown, no ad arrives within the wait, or ads are removed. The last test runs the
 * start command end to end and checks what it prints.
 */
package com.talnolia.allpdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.AdManager;
import adsdk.FullScreenAd;
import app.filelist.FileItem;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Runs before every test. Resetting first keeps static ad and purchase state from leaking
     * between tests, and the two files give the main screen a known list of exactly two PDFs.
     */
    @Before
    public void putPdfsOnStorage() throws Exception {
        AppTestSupport.resetProcessState();
        File root = Environment.getExternalStorageDirectory();
        AppTestSupport.writePdf(new File(root, "Documents/Report.pdf"), 2);
        AppTestSupport.writePdf(new File(root, "Download/Manual.pdf"), 1);
        AppTestSupport.registerMediaStore();
        AppTestSupport.grantAllFilesAccess();
    }

    /** Starts the manifest's launcher activity with the intent the home screen sends. */
    private static SplashScreen launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is not the splash screen, so the rest of each
        // test is about the right activity.
        assertEquals(SplashScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
    }

    @Test
    public void splashOpensMainAfterTheAdAndMainListsThePdfs() {
        SplashScreen splash = launch();
        // Draining the main looper lets the loaded ad be shown and closed, which is what starts
        // the main screen on this route.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(splash.isFinishing());
        // Showing the ad uses it up, so the static slot is empty afterwards.
        assertNull(AdManager.interstitialAd);
        // Running past the five-second wait shows that the timer does not start the main screen a
        // second time.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (FileItem item : main.pdfAdapter.files) {
            names.add(item.fileName);
        }
        // Sorted because only which files appear is checked, not the order the adapter lists them
        // in.
        Collections.sort(names);
        assertEquals(List.of("Manual.pdf", "Report.pdf"), names);
        assertEquals(2, main.pdfAdapter.getItemCount());
    }

    @Test
    public void withNoAdWithinFiveSecondsTheTimerOpensMain() {
        FullScreenAd.loadDelayMillis = 60_000;
        SplashScreen splash = launch();
        // The 60 s load delay keeps the ad from arriving, and after 4 s the timer has not fired
        // yet; the next 2 s carry it past the 5 s mark.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withAdsRemovedSplashOpensMainAtOnceAndOnlyOnce() throws Exception {
        AppTestSupport.buyAdFreePlan();
        SplashScreen splash = launch();

        // There is no looper idling here: with ads removed, the main screen is started during
        // setup itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The README's start command (AppStart) follows the launcher into the main screen and prints it. */
    @Test
    public void readmeStartCommandPrintsTheMainScreen() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Captures everything the start command prints. The finally block puts the real stream
        // back even if start throws, so later tests still print normally.
        System.setOut(new PrintStream(printed, true));
        try {
            new AppStart().start();
        } finally {
            System.setOut(console);
        }
        // \R splits on any line break, so the check does not depend on the platform's line
        // separator.
        List<String> lines = List.of(printed.toString().split("\\R"));
        assertEquals(List.of("Started SplashScreen", "Started MainActivity"), lines.subList(0, 2));
        assertTrue(lines.contains("Listed files (4):"));
        assertTrue(lines.contains("  Annual report.pdf  (" + Environment.getExternalStorageDirectory() + "/Documents/Annual report.pdf)"));
    }
}
