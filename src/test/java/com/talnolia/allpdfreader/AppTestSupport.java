/*
 * Static helpers for the app's Robolectric tests, called before or during a test: writing real PDF
 * files with PDFBox, resetting process-wide statics, building a paid Purchase, driving the VIP
 * screen through a purchase, registering the media provider and granting storage access. Tests
 * call resetProcessState in @Before and the storage helpers before starting a screen that lists
 * files, as AppStart and the ad-free flag tests do.
 */
package com.talnolia.allpdfreader;

import android.Manifest;
import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import ads.AdManager;
import adsdk.FullScreenAd;
import app.signin.AppCallbackHolder;
import app.signin.SignInStorage;
import mediastore.MediaFilesProvider;

/** Shared set-up for the app's Robolectric tests. */
public final class AppTestSupport {
    /**
     * No instances; every member is static.
     */
    private AppTestSupport() {
    }

    /** Writes a real PDF with the given number of blank pages (parent folders are created). */
    public static File writePdf(File file, int pages) throws IOException {
        // mkdirs returns false when the folders already exist, so its result is not checked.
        file.getParentFile().mkdirs();
        // try-with-resources closes the document even when save throws.
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage());
            }
            document.save(file);
        }
        return file;
    }

    /**
     * Clears what earlier tests leave in this process's statics, for a test class's @Before: the
     * signed-in user, the sign-in storage (made with an earlier test's application), the
     * interstitial slot, FileProvider's cached roots (each test has new storage folders) and
     * AppCompat's list of live activities (a night-mode change recreates them).
     */
    public static void resetProcessState() {
        FirebaseAuth.getInstance().f = null;
        AppCallbackHolder.instance = null;
        ReflectionHelpers.setStaticField(SignInStorage.class, "instance", null);
        AdManager.interstitialAd = null;
        FullScreenAd.loadDelayMillis = 0;
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
    }

    /** A purchase as the store reports it once the user has paid. */
    public static Purchase paid(String productId) throws Exception {
        // The product id is built into the order id and the token, so purchases of different
        // products differ; purchaseState is 0 in every one.
        return new Purchase("{\"orderId\":\"GPA.3301-" + productId + "\",\"productId\":\"" + productId
                + "\",\"purchaseToken\":\"token-" + productId + "\",\"purchaseState\":0}", "signature");
    }

    /**
     * Buys the weekly ad-free plan as a user does: on the VIP screen the plan is tapped and the
     * store (this test's own call) delivers the purchase; then the screen is closed.
     */
    public static void buyAdFreePlan() throws Exception {
        // setup brings the VIP screen to resumed, and the idle runs its posted work before the
        // plan card is tapped.
        ActivityController<VipActivity> vip = Robolectric.buildActivity(VipActivity.class).setup();
        ShadowLooper.idleMainLooper();
        vip.get().binding.firstPlanCard.performClick();
        // The purchase is handed straight to the screen's billing client, as the store's answer to
        // the tap.
        vip.get().billingClient.deliverPurchase(paid("removeadsweekly"));
        // Runs the main-thread work left after the delivery before the screen is torn down.
        ShadowLooper.idleMainLooper();
        // The screen goes through pause, stop and destroy, as when the user leaves it.
        vip.pause().stop().destroy();
    }

    /** Registers the MediaStore files stand-in for the "media" authority. */
    public static void registerMediaStore() {
        // The media authority is served by MediaFilesProvider for the rest of the test.
        Robolectric.setupContentProvider(MediaFilesProvider.class, "media");
    }

    /**
     * Grants storage access as a user would: all-files access (seen by shadows.ShadowAllFilesAccess)
     * and the storage permissions.
     */
    public static void grantAllFilesAccess() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application, so permission checks made through it pass.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }
}
