/*
 * Robolectric tests of MainActivity's ad and consent behaviour. An interstitial that finishes
 * loading after the ad-free plan is bought must be left untouched when a saved PDF is opened, and
 * the consent form's status must follow what the consent preferences already hold. Each test
 * starts from reset process state with the media store registered, and startMain idles the looper
 * and clears recorded launches so that only the launches the test causes are seen.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import adsdk.FullScreenAd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import app.filelist.PdfSavedTask;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.talnolia.allpdfreader.AppTestSupport;
import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.PdfView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsAndConsentTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.resetProcessState();
        AppTestSupport.registerMediaStore();
    }

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Launches made while the activity starts would otherwise be returned first by
        // getNextStartedActivity.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private File savedPdf() throws Exception {
        return AppTestSupport.writePdf(new File(app.getCacheDir(), "documents/Saved.pdf"), 1);
    }

    @Test
    public void withAdsRemovedTheLoadedAdIsNotShownAndTheSavedPdfOpensAtOnce() throws Exception {
        // The interstitial is still on its way when the user buys the ad-free plan.
        FullScreenAd.loadDelayMillis = 1000;
        MainActivity main = startMain();
        AppTestSupport.buyAdFreePlan();
        // With the load delayed by 1000 ms, one second of main-looper time is what lets the ad
        // arrive after the purchase.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FullScreenAd loaded = AdManager.interstitialAd;
        assertNotNull(loaded);

        // The task is handed the ad-free flag, so the viewer must start at once with isAddShown
        // false; the check's default of true makes a missing extra fail.
        new PdfSavedTask(main, new Dialog(main), savedPdf(), AdManager.isAdsRemoved(main)).run();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfView.class.getName(), viewer.getComponent().getClassName());
        assertFalse(viewer.getBooleanExtra("isAddShown", true));
        ShadowLooper.idleMainLooper();
        // The same ad object is still stored after the looper drains, so opening the PDF neither
        // took nor replaced it.
        assertSame(loaded, AdManager.interstitialAd);
    }

    @Test
    public void startRequestsConsentAndShowsTheFormOnlyWhenConsentIsRequired() {
        // The stand-in form takes the user's consent when shown.
        assertEquals(zzj.ConsentStatus.OBTAINED, startMain().consentForm.getConsentStatus());

        int notRequired = 1; // UMP's ConsentStatus.NOT_REQUIRED
        // commit writes synchronously, so the status is already in place when the second start
        // reads it.
        app.getSharedPreferences("UserMessagingPlatform", Context.MODE_PRIVATE).edit()
                .putInt("consent_status", notRequired).commit();
        assertEquals(notRequired, startMain().consentForm.getConsentStatus());
    }
}
