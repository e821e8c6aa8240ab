/*
 * Robolectric tests for AppCallbackHolder, which is built with a target object paired with an int,
 * or in one case a boolean, and acts according to that pair: breadcrumb receiver, settings parser,
 * product list check, token listener, tree visitor, sign-in storage holder, sessions flag reader,
 * task continuation, WebView callback and swipe-dismiss action. Most tests build the holder
 * directly and then check its target. Two screen tests instead start MainActivity or PdfView,
 * write the signed-in user's Ad Is Stopped flag in the database and read the prefs the app keeps
 * in step with it. resetProcessState runs before each test because several of these paths keep
 * state in statics.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import authimpl.AuthUserImpl;
import billingapi.ProductEntry;
import breadcrumbs.BreadcrumbSink;
import breadcrumbs.CrashReporter;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.talnolia.allpdfreader.AppTestSupport;
import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.PdfView;
import connection.RealtimeConnection;
import core.ListenTracker;
import core.NodePath;
import core.PendingWrites;
import core.QueryRegistration;
import core.RepoContext;
import database.DatabaseProvider;
import database.DatabaseRef;
import dispatch.SettingsV3Transform;
import nodes.TreeNode;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import products.ProductDetailsRequest;
import query.QuerySpec;
import query.QueryView;
import settings.SettingsData;
import signals.SignalGenerator;
import widget.DismissBehavior;

import java.io.File;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AppCallbackHolderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs a new user in and returns the reference to its database entry. */
    private static DatabaseRef signIn() {
        // A random uid per call keeps each test's database entry apart from the others'.
        String uid = UUID.randomUUID().toString();
        FirebaseAuth.getInstance().f = new AuthUserImpl(uid, true);
        // The returned child ref is where the screen tests write Ad Is Stopped for this user.
        return DatabaseProvider.getInstance().getReference().child(uid);
    }

    @Before
    public void setUp() {
        // Clears the signed-in user, AppCallbackHolder.instance and other statics left by earlier
        // tests.
        AppTestSupport.resetProcessState();
    }

    /**
     * The default false makes a missing key read as ads shown; the first screen test therefore
     * checks contains rather than this value.
     */
    private boolean adsRemoved() {
        return app.getSharedPreferences("MyPrefss", Context.MODE_PRIVATE).getBoolean("isAdsRemoved", false);
    }

    @Test
    public void mainScreenFollowsTheUsersAdFreeFlag() {
        // MainActivity needs the media provider and storage access in place before setup.
        AppTestSupport.registerMediaStore();
        AppTestSupport.grantAllFilesAccess();
        DatabaseRef entry = signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main-thread work posted during setup before the flag is written.
        ShadowLooper.idleMainLooper();
        // The user's entry is still empty: the prefs stay as they were.
        assertFalse(app.getSharedPreferences("MyPrefss", Context.MODE_PRIVATE).contains("isAdsRemoved"));

        // Each write to the flag updates the prefs at once, in both directions.
        entry.child("Ad Is Stopped").setValue(true);
        assertTrue(adsRemoved());
        entry.child("Ad Is Stopped").setValue(false);
        assertFalse(adsRemoved());
    }

    @Test
    public void pdfViewerFollowsTheUsersAdFreeFlag() throws Exception {
        File file = AppTestSupport.writePdf(new File(Environment.getExternalStorageDirectory(), "Documents/a.pdf"), 1);
        // The content Uri comes from the FileProvider authority package name plus .fileprovider
        // and is passed beside the file name and absolute path as PdfView's extras.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
        DatabaseRef entry = signIn();
        Intent intent = new Intent(app, PdfView.class).putExtra("FileName_pdf", file.getName())
                .putExtra("path", uri.toString()).putExtra("newPath", file.getAbsolutePath());
        Robolectric.buildActivity(PdfView.class, intent).setup();
        ShadowLooper.idleMainLooper();

        // A purchase record that the VIP screen pushes beside the flag sorts before it.
        entry.push().child("Order ID").setValue("GPA.1");
        entry.child("Ad Is Stopped").setValue(true);
        assertTrue(adsRemoved());
    }

    @Test
    public void analyticsEventBecomesABreadcrumbOnTheDiskWorker() throws Exception {
        File log = new File(app.getFilesDir(), "crumbs.log");
        // The start time lies 5 s in the past, which is why the line's first field is expected to
        // be at least 5000.
        CrashReporter reporter = new CrashReporter(log, System.currentTimeMillis() - 5000);
        // Null target with mode 0: events reach only a registered handler, so the first call is
        // lost.
        AppCallbackHolder receiver = new AppCallbackHolder((Object) null, 0);
        Bundle params = new Bundle();
        params.putInt("a", 1);

        receiver.onEvent(params, "dropped");   // no sink registered yet
        receiver.registerHandler(new BreadcrumbSink(reporter));
        receiver.onEvent(params, "open");
        // An empty task is submitted after the event and awaited, so the breadcrumb write queued
        // before it has run when the file is read.
        reporter.workers.diskWorker.submit(() -> { }).get();

        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(1, lines.size());
        // Limit 2 splits only at the first space: the number before it, the whole entry after it.
        String[] parts = lines.get(0).split(" ", 2);
        assertTrue(Long.parseLong(parts[0]) >= 5000);
        // Only the event sent after registration appears, prefixed $A$: and followed by its name
        // and parameters as JSON.
        assertEquals("$A$:{\"name\":\"open\",\"parameters\":{\"a\":1}}", parts[1]);
    }

    @Test
    public void settingsParserIsChosenByVersion() throws Exception {
        // Mode 0 with a SettingsV3Transform makes parseSettings choose the parser by
        // settings_version.
        AppCallbackHolder holder = new AppCallbackHolder(new SettingsV3Transform(19), 0);
        String body = ",\"cache_duration\":7200,\"features\":{\"collect_anrs\":true}}";

        // Version 3 reads cache_duration and features.collect_anrs from the shared body.
        SettingsData v3 = holder.parseSettings(new JSONObject("{\"settings_version\":3" + body));
        assertEquals(3, v3.settingsVersion);
        assertEquals(7200, v3.cacheDurationSeconds);
        assertTrue(v3.collectAnrs);

        // Any other version yields defaults, version 0, a 3600 s cache and collect_anrs off,
        // whatever the body holds.
        SettingsData other = holder.parseSettings(new JSONObject("{\"settings_version\":2" + body));
        assertEquals(0, other.settingsVersion);
        assertEquals(3600, other.cacheDurationSeconds);
        assertFalse(other.collectAnrs);

        // A body without settings_version throws JSONException rather than falling back to
        // defaults.
        assertThrows(JSONException.class, () -> holder.parseSettings(new JSONObject("{}")));
    }

    /**
     * Builds a ProductEntry from a request with only the id and type set.
     */
    private static ProductEntry product(String id, String type) {
        ProductDetailsRequest request = new ProductDetailsRequest();
        request.productId = id;
        request.productType = type;
        return request.build();
    }

    @Test
    public void productListMustBeNonEmptyAndOfOneType() {
        // The accepted list ends up in target.
        AppCallbackHolder builder = new AppCallbackHolder(20, false);
        // An empty list fails with its own message before any type check.
        IllegalArgumentException empty = assertThrows(IllegalArgumentException.class,
                () -> builder.validateProductList(new ArrayList()));
        assertEquals("Product list cannot be empty.", empty.getMessage());
        IllegalArgumentException mixed = assertThrows(IllegalArgumentException.class,
                () -> builder.validateProductList(new ArrayList<>(Arrays.asList(product("a", "inapp"), product("b", "subs")))));
        assertEquals("All products should be of the same product type.", mixed.getMessage());
        // Rejected lists leave target unset.
        assertNull(builder.target);

        // inapp and play_pass_subs pass together, so those two types do not count as mixed, and
        // both entries are kept.
        builder.validateProductList(new ArrayList<>(Arrays.asList(product("a", "inapp"), product("p", "play_pass_subs"))));
        assertEquals(2, ((zzco) builder.target).size());
    }

    @Test
    public void appCheckTokenIsSentOnlyWhileConnected() {
        RealtimeConnection connection = new RealtimeConnection();
        // RepoContext wraps the connection the listener forwards tokens to.
        AppCallbackHolder listener = new AppCallbackHolder(new RepoContext(connection), 0);

        // While disconnected the token is only stored on the connection; nothing is sent.
        listener.onTokenChanged("offline");
        assertEquals("offline", connection.appCheckToken);
        assertTrue(connection.sentRequests.isEmpty());

        connection.connected = true;
        // Once connected, a token goes out as an appcheck request with a token map and a null
        // token as unappcheck with an empty map; keys a and b hold the action and the body.
        listener.onTokenChanged("t1");
        listener.onTokenChanged(null);
        assertEquals(2, connection.sentRequests.size());
        assertEquals("appcheck", connection.sentRequests.get(0).get("a"));
        assertEquals(Collections.singletonMap("token", "t1"), connection.sentRequests.get(0).get("b"));
        assertEquals("unappcheck", connection.sentRequests.get(1).get("a"));
        assertEquals(Collections.emptyMap(), connection.sentRequests.get(1).get("b"));
    }

    @Test
    public void visitorsAddWritesReleaseQueriesAndCollectEntries() {
        // 15: a write below the base path merges into the pending write above it.
        PendingWrites writes = PendingWrites.EMPTY.withWrite(new NodePath("users", "u1"), TreeNode.of(Collections.singletonMap("a", 1)));
        // The holder's base path users joins the visited path u1/b, so the value lands inside the
        // pending users/u1 write.
        PendingWrites merged = (PendingWrites) new AppCallbackHolder(new NodePath("users"), 15)
                .visit(new NodePath("u1", "b"), TreeNode.of(2), writes);
        // The merged value keeps a beside the new b, and both read back as Long.
        Map value = (Map) merged.writes.get(new NodePath("users", "u1")).getValue();
        assertEquals(2L, value.get("b"));
        assertEquals(1L, value.get("a"));

        // 17: below the root only the complete view is released, listened for as the default query.
        List<QuerySpec> stopped = new ArrayList<>();
        // Each query the tracker stops is recorded in stopped.
        ListenTracker tracker = new ListenTracker(stopped::add);
        NodePath path = new NodePath("users");
        QuerySpec byName = new QuerySpec(path, "name", null);
        QuerySpec limited = new QuerySpec(path, null, 5);
        tracker.trackedQueries.addAll(Arrays.asList(byName, limited));
        // Views in the order limited, byName; below the root only byName, which has no limit, is
        // released.
        QueryRegistration registration = new QueryRegistration(Arrays.asList(new QueryView(limited), new QueryView(byName)));
        AppCallbackHolder releaser = new AppCallbackHolder(tracker, 17);
        releaser.visit(path, registration, null);
        // The stop is reported for the default query on the path rather than for byName itself,
        // and limited stays tracked.
        assertEquals(Collections.singletonList(new QuerySpec(path, null, null)), stopped);
        assertEquals(Collections.singleton(limited), tracker.trackedQueries);
        // At the root every view is released.
        releaser.visit(new NodePath(), registration, null);
        assertTrue(tracker.trackedQueries.isEmpty());
        // The root visit stops both views, adding 2 to the earlier 1.
        assertEquals(3, stopped.size());

        ArrayList entries = new ArrayList();
        // Mode 0 with a list target collects each visited path and value as an immutable entry and
        // returns null.
        assertNull(new AppCallbackHolder(entries, 0).visit(path, "v", null));
        assertEquals(Collections.singletonList(new AbstractMap.SimpleImmutableEntry<>(path, "v")), entries);
    }

    @Test
    public void signInStorageIsOneInstanceAndClears() {
        // getInstance keeps one holder, whose target is the SignInStorage.
        AppCallbackHolder holder = AppCallbackHolder.getInstance(app);
        assertSame(holder, AppCallbackHolder.getInstance(app));
        SignInStorage storage = (SignInStorage) holder.target;
        storage.prefs.edit().putString("defaultGoogleSignInAccount", "me").commit();
        assertEquals("me", storage.getValue("defaultGoogleSignInAccount"));
        // clearPreferences empties the storage behind the holder, so the saved account reads back
        // null.
        holder.clearPreferences();
        assertNull(storage.getValue("defaultGoogleSignInAccount"));
    }

    @Test
    public void sessionsFlagIsNullWhenUnset() {
        // Mode 3 reads firebase_sessions_enabled; from the application without that meta-data the
        // answer is null, not false.
        assertNull(new AppCallbackHolder(app, 3).isSessionsEnabled());
        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_sessions_enabled", false);
        // A Bundle with the key set to false gives FALSE.
        assertEquals(Boolean.FALSE, new AppCallbackHolder(metaData, 3).isSessionsEnabled());
    }

    @Test
    public void recaptchaConfigFailureGivesAnEmptyToken() throws Exception {
        RecaptchaAction signUp = RecaptchaAction.custom("signUp");
        // The continuation runs the action it was built with on the client the incoming task
        // yields.
        AppCallbackHolder continuation = new AppCallbackHolder(signUp, 0);
        Task token = (Task) continuation.then(Tasks.forResult(
                (com.google.android.recaptcha.RecaptchaTasksClient) action -> Tasks.forResult(action == signUp ? "tok" : "?")));
        assertEquals("tok", token.getResult());
        // A ConfigFetchException becomes a successful task with an empty token.
        Task empty = (Task) continuation.then(Tasks.forException(new authconfig.ConfigFetchException("no config")));
        assertEquals("", empty.getResult());
        IllegalStateException other = new IllegalStateException("down");
        // Any other failure is passed on as the same exception object.
        assertSame(other, ((Task) continuation.then(Tasks.forException(other))).getException());
    }

    @Test
    public void webViewInitRetriesUntilItSucceeds() {
        SignalGenerator generator = new SignalGenerator(app);
        AppCallbackHolder callback = new AppCallbackHolder(generator, 0);
        // A failure through zza before zzb has been called raises retryCount to 1 and leaves a
        // WebView in place.
        callback.zza(new RuntimeException("no webview"));
        assertEquals(1, generator.retryCount.get());
        assertNotNull(generator.webView);

        // After zzb the generator counts as initialized, and a later failure no longer adds a
        // retry.
        callback.zzb(null);
        assertTrue(generator.initialized.get());
        callback.zza(new RuntimeException("late"));
        assertEquals(1, generator.retryCount.get());
    }

    @Test
    public void swipeDismissHidesTheViewToItsSide() {
        DismissBehavior behavior = new DismissBehavior();
        // END_TO_START makes the dismiss move toward the start side.
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START);
        View view = new View(app);
        view.layout(0, 0, 300, 100);
        // perform returns true and moves the 300 px wide view one full width to the left, at alpha
        // 0.
        assertTrue(new AppCallbackHolder(behavior, 0).perform(view));
        assertEquals(-300, view.getLeft());
        assertEquals(0f, view.getAlpha(), 0f);
    }
}
