/*
 * Drives MainActivity under Robolectric against PDFs written into the emulated external storage.
 * The tests check how the all-files access answer decides the list, plus ordering, refresh,
 * search, sorting, menus, dark mode, the rating dialog on back and the ad-free countdown. Each
 * test writes files through pdf, then starts the activity with launch or start, which record every
 * controller so tearDown can destroy it and reset the static night mode. Assertions read the
 * adapter's file list through listed. Clicks go through click so that posted work has run before
 * anything is checked.
 */
package com.talnolia.allpdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.filelist.FileItem;
import app.filelist.FileListAdapter;
import app.filelist.PdfViewHolder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Toast text the activity shows when a listing finds no PDFs; tests compare the latest toast
     * against it.
     */
    private static final String NO_PDF = "There is no PDF Files found on your device";
    /**
     * Root the test PDFs go under; paths passed to pdf are relative to it, so "third.pdf" sits at
     * the top level and "Download/old.pdf" in a subfolder.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    /**
     * Every controller that launch creates, kept so tearDown can take each one through pause, stop
     * and destroy, including the second activity some tests start.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /**
     * Activities are never started here, because several tests must write files or grant access
     * before the first launch.
     */
    @Before
    public void setUp() {
        AppTestSupport.resetProcessState();
        AppTestSupport.registerMediaStore();
    }

    @After
    public void tearDown() {
        // Destroyed activities leave AppCompat's static list of delegates that night mode changes reach.
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        // The default night mode is static, so the dark-mode test's MODE_NIGHT_YES would otherwise
        // carry into the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    // Writes a PDF whose modification time is `minutesAgo` minutes in the past.
    private File pdf(String path, int pages, int minutesAgo) throws Exception {
        File file = AppTestSupport.writePdf(new File(storage, path), pages);
        // The listing sorts newest first by this time, so minutesAgo sets the order: for 2 and 30,
        // the 2-minute file comes first.
        file.setLastModified(System.currentTimeMillis() - minutesAgo * 60_000L);
        return file;
    }

    private ActivityController<MainActivity> launch() {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs work it posted to the main thread before the test looks.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private MainActivity start() {
        return launch().get();
    }

    /**
     * Reads the adapter's files field, the list it currently holds, rather than the laid-out rows,
     * so it works without measuring the RecyclerView; an empty list gives size 0.
     */
    private static List<String> listed(MainActivity activity) {
        List<String> names = new ArrayList<>();
        FileListAdapter adapter = (FileListAdapter) activity.binding.pdfRecycler.getAdapter();
        for (Object item : adapter.files) {
            names.add(((FileItem) item).fileName);
        }
        return names;
    }

    private static void click(View view) {
        view.performClick();
        // Click handlers may post to the main thread; idling makes their effects visible to the
        // next assertion.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the application's private preferences file by name, the same store the activity reads
     * and writes.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void storageAccessIsRequestedAndTheAnswerDecidesTheList() throws Exception {
        pdf("Download/report.pdf", 1, 5);
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // The first launch asks for all-files access through the settings screen for a result;
        // request code 2000 is what receiveResult hands back to the activity.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), request.intent.getDataString());
        assertEquals(2000, request.requestCode);

        // A cancelled answer with access still missing leaves the grant panel up and lists
        // nothing.
        shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.binding.allowPermit.getVisibility());
        assertEquals(0, listed(activity).size());

        // The panel's button opens the settings screen again and waits for its answer.
        click(activity.findViewById(R.id.grantAccess));
        ShadowActivity.IntentForResult again = shadow.getNextStartedActivityForResult();
        assertEquals(2000, again.requestCode);
        assertEquals(View.VISIBLE, activity.binding.allowPermit.getVisibility());
        assertEquals(0, listed(activity).size());

        // Access is granted first, so when the OK result arrives the activity finds access in
        // place and builds the list.
        AppTestSupport.grantAllFilesAccess();
        shadow.receiveResult(again.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, activity.binding.allowPermit.getVisibility());
        assertEquals(List.of("report.pdf"), listed(activity));
    }

    @Test
    public void grantButtonListsTheFilesWhenAccessWasGrantedOutsideTheApp() throws Exception {
        pdf("Download/report.pdf", 1, 5);
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // The first request is answered with a cancel, so the grant panel is showing before access
        // is granted from outside.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        AppTestSupport.grantAllFilesAccess();
        click(activity.findViewById(R.id.grantAccess));
        // With access already present, the button starts no settings screen; null means nothing
        // more was started for a result.
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(View.GONE, activity.binding.allowPermit.getVisibility());
        assertEquals(List.of("report.pdf"), listed(activity));
    }

    @Test
    public void belowAndroid11GrantedStorageListsTheFilesOnce() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is set to Q to take the path with runtime permissions,
        // then restored in finally so later tests see the configured level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            // Both storage permissions are granted up front, so the panel stays hidden; no PDF is
            // written, so the listing ends in the no-PDF toast.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity activity = start();
            assertEquals(View.GONE, activity.binding.allowPermit.getVisibility());
            // The list is built, and finds nothing, once.
            assertEquals(NO_PDF, ShadowToast.getTextOfLatestToast());
            // A second listing pass would add another no-PDF toast and make this count three.
            assertEquals(2, ShadowToast.shownToastCount());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void pdfsAreListedNewestFirstAndRelistedOnResumeAndRefresh() throws Exception {
        // Access is granted before launch, so the first start lists at once without a settings
        // request.
        AppTestSupport.grantAllFilesAccess();
        pdf("Download/old.pdf", 1, 30);
        File newer = pdf("Documents/new.pdf", 1, 2);
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // new.pdf (2 minutes old) precedes old.pdf (30 minutes): the order is newest first,
        // whatever folder each file sits in.
        assertEquals(List.of("new.pdf", "old.pdf"), listed(activity));
        assertEquals(2, activity.binding.pdfRecycler.getChildCount());
        TextView firstRow = activity.binding.pdfRecycler.getChildAt(0).findViewById(R.id.txt_title);
        assertEquals("new.pdf", firstRow.getText().toString());

        // A file written while the activity runs, 0 minutes old, appears only after the pause and
        // resume cycle relists.
        pdf("third.pdf", 1, 0);
        controller.pause().resume();
        assertEquals(List.of("third.pdf", "new.pdf", "old.pdf"), listed(activity));

        // Deleting a file and refreshing drops it from the list, and the spinner must be off
        // afterwards.
        assertTrue(newer.delete());
        pullToRefresh(activity);
        assertEquals(List.of("third.pdf", "old.pdf"), listed(activity));
        assertFalse(activity.binding.swipeRefresh.isRefreshing());

        new File(storage, "third.pdf").delete();
        new File(storage, "Download/old.pdf").delete();
        // With every file gone, a resume empties the list and shows the no-PDF toast.
        controller.pause().resume();
        assertEquals(0, listed(activity).size());
        assertEquals(NO_PDF, ShadowToast.getTextOfLatestToast());
    }

    // Pulls the list down: the spinner shows and the layout tells its refresh listener, as at the end
    // of a pull gesture (the gesture's spinner animation does not run without drawing).
    private static void pullToRefresh(MainActivity activity) throws Exception {
        SwipeRefreshLayout layout = activity.binding.swipeRefresh;
        layout.setRefreshing(true);
        // mListener is a private field of SwipeRefreshLayout, read by reflection to call the
        // activity's listener directly; a rename inside the library would break this helper.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void selectionIsCountedAfterAPullToRefresh() throws Exception {
        AppTestSupport.grantAllFilesAccess();
        // a.pdf is 2 minutes old and b.pdf 1 minute, so b sits at position 0.
        pdf("a.pdf", 1, 2);
        pdf("b.pdf", 1, 1);
        MainActivity activity = start();
        // The refresh comes first because the test checks that selection still counts on the list
        // the refresh builds.
        pullToRefresh(activity);
        RecyclerView list = activity.binding.pdfRecycler;
        // Measuring and laying out the RecyclerView creates the view holders that
        // findViewHolderForAdapterPosition returns; without this, both lookups give null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        ((PdfViewHolder) list.findViewHolderForAdapterPosition(0)).detailsLayout.performLongClick();
        ShadowLooper.idleMainLooper();
        ((PdfViewHolder) list.findViewHolderForAdapterPosition(1)).detailsLayout.performClick();
        assertEquals("Selected: 2", activity.binding.selectedCountText.getText().toString());
    }

    @Test
    public void searchShowsOnlyMatchingNamesAndClearingShowsAll() throws Exception {
        AppTestSupport.grantAllFilesAccess();
        pdf("Invoice_March.pdf", 1, 3);
        pdf("notes.pdf", 1, 2);
        pdf("Download/old invoice.pdf", 1, 1);
        MainActivity activity = start();
        // A click on renameButton shows the search bar.
        click(activity.binding.renameButton);
        assertEquals(View.VISIBLE, activity.binding.searchBar.getVisibility());

        // Matching ignores case: "INVOICE" finds both invoice files, kept newest first (1 minute
        // before 3 minutes), and leaves out notes.pdf.
        activity.binding.searchView.setQuery("INVOICE", false);
        assertEquals(List.of("old invoice.pdf", "Invoice_March.pdf"), listed(activity));
        // A query that matches nothing leaves the list as it was.
        activity.binding.searchView.setQuery("zzz", false);
        assertEquals(List.of("old invoice.pdf", "Invoice_March.pdf"), listed(activity));
        // An empty query restores all three files.
        activity.binding.searchView.setQuery("", false);
        assertEquals(3, listed(activity).size());

        // A click on deleteButton hides the search bar.
        click(activity.binding.deleteButton);
        assertEquals(View.GONE, activity.binding.searchBar.getVisibility());
        // After the search is closed, sorting reorders the rows on screen.
        click(activity.binding.floatingButton);
        click(activity.findViewById(R.id.rbAlphabetical));
        assertEquals(List.of("Invoice_March.pdf", "notes.pdf", "old invoice.pdf"), listed(activity));
    }

    @Test
    public void sortMenuSortsByNameSizeAndDateAndCloses() throws Exception {
        AppTestSupport.grantAllFilesAccess();
        // Page counts and ages differ per file, so each sort gives a distinct order: b has 2 pages
        // and is 1 minute old, c has 3 pages and is 20 minutes old, a has 1 page and is 40 minutes
        // old.
        pdf("b.pdf", 2, 1);
        pdf("c.pdf", 3, 20);
        pdf("a.pdf", 1, 40);
        MainActivity activity = start();
        // sortRadio is the option checked when the activity starts.
        assertTrue(activity.binding.sortRadio.isChecked());

        // Rows match buttons by index: alphabetical gives a, b, c; high to low gives c, b, a,
        // following the page counts; date gives newest first, b, c, a.
        String[][] expected = {{"a.pdf", "b.pdf", "c.pdf"}, {"c.pdf", "b.pdf", "a.pdf"}, {"b.pdf", "c.pdf", "a.pdf"}};
        int[] buttons = {R.id.rbAlphabetical, R.id.rbHighToLow, R.id.rbDate};
        for (int i = 0; i < buttons.length; i++) {
            // Each round reopens the menu, because picking an option closes it along with the dim
            // background.
            click(activity.binding.floatingButton);
            assertEquals(View.VISIBLE, activity.binding.sortMenu.getVisibility());
            assertEquals(View.VISIBLE, activity.binding.dimBackground.getVisibility());
            click(activity.findViewById(buttons[i]));
            assertEquals(List.of(expected[i]), listed(activity));
            assertEquals(View.GONE, activity.binding.sortMenu.getVisibility());
            assertEquals(View.GONE, activity.binding.dimBackground.getVisibility());
        }
    }

    @Test
    public void optionsMenuOpensClosesAndItsRowsStartTheirScreens() {
        AppTestSupport.grantAllFilesAccess();
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // With access granted, newPermissionPanel shows and legacyPermissionPanel stays hidden; a
        // click on newPermissionPanel opens the options menu.
        assertEquals(View.VISIBLE, activity.binding.newPermissionPanel.getVisibility());
        assertEquals(View.GONE, activity.binding.legacyPermissionPanel.getVisibility());

        click(activity.binding.newPermissionPanel);
        assertEquals(View.VISIBLE, activity.binding.optionsMenu.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.dimBackground.getVisibility());
        // Tapping the dim background closes the menu and hides the dim layer.
        click(activity.binding.dimBackground);
        assertEquals(View.GONE, activity.binding.optionsMenu.getVisibility());
        assertEquals(View.GONE, activity.binding.dimBackground.getVisibility());

        click(activity.binding.newPermissionPanel);
        // shareButton starts VipActivity and closes the menu.
        click(activity.binding.shareButton);
        assertEquals(VipActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, activity.binding.optionsMenu.getVisibility());

        click(activity.binding.newPermissionPanel);
        // buttonOptions starts an activity whose EXTRA_INTENT wraps a SEND whose text ends with
        // the app's store page, built from its package name.
        click(activity.binding.buttonOptions);
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        assertEquals(View.GONE, activity.binding.dimBackground.getVisibility());

        // scanButton is clicked with the menu closed and starts TextToPdf.
        click(activity.binding.scanButton);
        assertEquals(TextToPdf.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void darkModeSwitchIsKeptAndRestoredOnTheNextStart() {
        AppTestSupport.grantAllFilesAccess();
        MainActivity activity = start();
        // No switch preference exists yet, so the switch starts off with the Dark Mode label.
        assertFalse(activity.binding.darkModeSwitch.isChecked());
        assertEquals("Dark Mode", activity.binding.darkModeText.getText().toString());

        // Turning the switch on writes switchIsOn to the switch preferences, sets the process-wide
        // night mode and relabels the text to White Mode.
        click(activity.binding.darkModeSwitch);
        assertTrue(prefs("switch").getBoolean("switchIsOn", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("White Mode", activity.binding.darkModeText.getText().toString());

        // A second activity reads the stored flag at start and shows the switch on.
        MainActivity next = start();
        assertTrue(next.binding.darkModeSwitch.isChecked());
        assertEquals("White Mode", next.binding.darkModeText.getText().toString());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void scrollingDownHidesTheBarsAndScrollingUpShowsThem() throws Exception {
        AppTestSupport.grantAllFilesAccess();
        // Twenty-five files, each i minutes old, make the list long enough to scroll.
        for (int i = 0; i < 25; i++) {
            pdf("Download/file" + i + ".pdf", 1, i);
        }
        MainActivity activity = start();
        // Scrolling down 300 pixels hides the bottom bar and the floating button; the one-second
        // idle lets timed main-thread work within that second run.
        activity.binding.pdfRecycler.scrollBy(0, 300);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.binding.bottomBar.getVisibility());
        assertEquals(View.GONE, activity.binding.floatingButton.getVisibility());

        // A smaller scroll back up, 100 pixels, is enough to bring both views back.
        activity.binding.pdfRecycler.scrollBy(0, -100);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.binding.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.floatingButton.getVisibility());
    }

    @Test
    public void backShowsTheRatingDialogUntilRatedWhoseButtonsRateOrExit() {
        AppTestSupport.grantAllFilesAccess();
        // The first activity answers the dialog that back shows with ratingExit, which finishes
        // the activity.
        MainActivity leaving = start();
        leaving.getOnBackPressedDispatcher().onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ratingExit));
        assertTrue(leaving.isFinishing());

        MainActivity activity = start();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shown is the one the activity keeps in ratingDialog.
        assertEquals(activity.ratingDialog, dialog);

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        assertEquals("Rate us", ((TextView) dialog.findViewById(R.id.ratingLabel)).getText().toString());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        assertEquals("Feedback", ((TextView) dialog.findViewById(R.id.ratingLabel)).getText().toString());

        // ratingRate closes the dialog, stores check as false in the rating preferences, opens the
        // market page for the package and keeps the activity running.
        click(dialog.findViewById(R.id.ratingRate));
        assertFalse(dialog.isShowing());
        assertFalse(prefs("rating").getBoolean("check", true));
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        // Once rated, back leaves without asking again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // No new dialog appears: the latest one is still the earlier dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adRemovalIsClearedWhenTheWallClockMovedMoreThanAMinute() throws Exception {
        AppTestSupport.grantAllFilesAccess();
        // The ad-free plan is bought, so ads start out removed.
        AppTestSupport.buyAdFreePlan();
        // The app starts anew: nobody is signed in yet, so the user's database entry is not read.
        FirebaseAuth.getInstance().f = null;
        SharedPreferences ads = prefs("MyPrefss");
        // The countdown keeps a wall-clock start and the elapsedRealtime taken at that moment;
        // with elapsedRealtime equal to now, no real time has passed, while startTime lags by 30
        // seconds.
        long elapsed = SystemClock.elapsedRealtime();
        prefs("CountdownPrefs").edit().putLong("startTime", System.currentTimeMillis() - 30_000)
                .putLong("elapsedRealtime", elapsed).apply();
        // A 30-second wall-clock gap with no elapsed time stays within a minute, so ads remain
        // removed.
        start();
        assertTrue(ads.getBoolean("isAdsRemoved", false));

        // Moving startTime back 120 seconds with the same elapsedRealtime puts the clocks two
        // minutes apart, over the one-minute limit, so the next start clears isAdsRemoved and
        // shows the date-and-time toast.
        prefs("CountdownPrefs").edit().putLong("startTime", System.currentTimeMillis() - 120_000)
                .putLong("elapsedRealtime", elapsed).apply();
        start();
        assertFalse(ads.getBoolean("isAdsRemoved", true));
        assertTrue(ShadowToast.showedToast("Please set your current date and time else ads will start running again."));
    }
}
