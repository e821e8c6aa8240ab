package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private File savedPdf() throws Exception {
        return AppTestSupport.writePdf(new File(app.getCacheDir(), "documents/Saved.pdf"), 1);
    }

    @Test
    public void interstitialLoadsOnStartAndIsShownWhenAPdfIsSaved() throws Exception {
        MainActivity main = startMain();
        assertNotNull(AdManager.interstitialAd);

        new PdfSavedTask(main, new Dialog(main), savedPdf(), false).run();
        // The viewer opens only once the ad is closed.
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowLooper.idleMainLooper();

        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfView.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getBooleanExtra("isAddShown", false));
        assertNull(AdManager.interstitialAd);
    }

    @Test
    public void withAdsRemovedTheLoadedAdIsNotShownAndTheSavedPdfOpensAtOnce() throws Exception {
        MainActivity main = startMain();
        FullScreenAd loaded = AdManager.interstitialAd;
        assertNotNull(loaded);
        app.getSharedPreferences("MyPrefss", Context.MODE_PRIVATE).edit().putBoolean("isAdsRemoved", true).commit();

        new PdfSavedTask(main, new Dialog(main), savedPdf(), AdManager.isAdsRemoved(main)).run();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfView.class.getName(), viewer.getComponent().getClassName());
        assertFalse(viewer.getBooleanExtra("isAddShown", true));
        ShadowLooper.idleMainLooper();
        assertSame(loaded, AdManager.interstitialAd);
    }

    @Test
    public void startRequestsConsentAndShowsTheFormOnlyWhenConsentIsRequired() {
        // The stand-in form takes the user's consent when shown.
        assertEquals(zzj.ConsentStatus.OBTAINED, startMain().consentForm.getConsentStatus());

        int notRequired = 1; // UMP's ConsentStatus.NOT_REQUIRED
        app.getSharedPreferences("UserMessagingPlatform", Context.MODE_PRIVATE).edit()
                .putInt("consent_status", notRequired).commit();
        assertEquals(notRequired, startMain().consentForm.getConsentStatus());
    }
}
