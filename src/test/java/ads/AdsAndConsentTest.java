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
import android.os.Environment;

import app.filelist.FileItem;
import app.filelist.PdfSavedTask;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.talnolia.allpdfreader.AppTestSupport;
import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.PdfView;

import androidx.core.content.FileProvider;

import helpers.ConsentCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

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
    public void setUp() throws Exception {
        AdManager.interstitialAd = null;
        AppTestSupport.registerMediaStore();
        // FileProvider caches its roots statically; each test has new storage dirs.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private void setAdsRemoved(boolean removed) {
        app.getSharedPreferences("MyPrefss", Context.MODE_PRIVATE).edit().putBoolean("isAdsRemoved", removed).commit();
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
    public void withAdsRemovedNoAdIsLoadedAndTheSavedPdfOpensAtOnce() throws Exception {
        setAdsRemoved(true);
        MainActivity main = startMain();
        assertNull(AdManager.interstitialAd);

        new PdfSavedTask(main, new Dialog(main), savedPdf(), AdManager.isAdsRemoved(main)).run();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfView.class.getName(), viewer.getComponent().getClassName());
        assertFalse(viewer.getBooleanExtra("isAddShown", true));
    }

    @Test
    public void adManagerShowsTheLoadedAdOnlyWhileAdsAreNotRemoved() {
        MainActivity main = startMain();
        FullScreenAd loaded = AdManager.interstitialAd;
        setAdsRemoved(true);
        AdManager.show(main, new ConsentCallback(1));
        ShadowLooper.idleMainLooper();
        assertSame(loaded, AdManager.interstitialAd);

        setAdsRemoved(false);
        AdManager.show(main, new ConsentCallback(1));
        ShadowLooper.idleMainLooper();
        assertNull(AdManager.interstitialAd);
    }

    @Test
    public void startRequestsConsentAndShowsTheFormWhenConsentIsRequired() {
        MainActivity main = startMain();
        // The stand-in form takes the user's consent when shown.
        assertEquals(zzj.ConsentStatus.OBTAINED, main.consentForm.getConsentStatus());
    }

    @Test
    public void consentFormIsNotShownWhenConsentIsNotRequired() {
        app.getSharedPreferences("UserMessagingPlatform", Context.MODE_PRIVATE).edit()
                .putInt("consent_status", zzj.ConsentStatus.NOT_REQUIRED).commit();
        MainActivity main = startMain();
        assertEquals(zzj.ConsentStatus.NOT_REQUIRED, main.consentForm.getConsentStatus());
    }

    @Test
    public void searchWithNoMatchKeepsTheListShown() throws Exception {
        AppTestSupport.grantAllFilesAccess();
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        AppTestSupport.writePdf(new File(docs, "Annual Report.pdf"), 1);
        AppTestSupport.writePdf(new File(docs, "Invoice.pdf"), 1);
        MainActivity main = startMain();

        main.binding.searchView.setQuery("report", false);
        main.binding.searchView.setQuery("zzz", false);
        assertEquals(1, main.pdfAdapter.files.size());
        assertEquals("Annual Report.pdf", ((FileItem) main.pdfAdapter.files.get(0)).fileName);
    }
}
