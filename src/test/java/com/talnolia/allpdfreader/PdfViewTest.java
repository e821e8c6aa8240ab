/*
 * Runs PdfView under Robolectric on two-page PDFs written into external storage. Each file is
 * opened either with the extras the list passes or by a VIEW intent from another app. Tests cover
 * loading, the password dialog for an encrypted file, the menu's night and scroll modes, go to
 * page, and print and share copies in the cache directory. They also cover how back closes the
 * menu, clears the stored password and waits for the interstitial ad before finishing. click and
 * start idle the main looper, so posted work is done before each assertion.
 */
package com.talnolia.allpdfreader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputLayout;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import ads.AdManager;
import adsdk.FullScreenAd;

@RunWith(RobolectricTestRunner.class)
public class PdfViewTest {
    /**
     * Application context used to build FileProvider URIs and to find the cache directory where
     * the print and share copies land.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.resetProcessState();
    }

    private static File pdf(String name) throws Exception {
        // Every test file has two pages in the Documents folder, which the page-count checks of 2
        // rely on.
        return AppTestSupport.writePdf(new File(Environment.getExternalStorageDirectory(), "Documents/" + name), 2);
    }

    /** Opens the file in PdfView with the extras MainActivity.openPdf passes. */
    private PdfView open(File file, boolean isAddShown) {
        // The content URI uses the package's fileprovider authority; the viewer gets it as path,
        // and gets the plain file path as newPath, which becomes filePath.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(app, PdfView.class)
                .putExtra("FileName_pdf", file.getName())
                .putExtra("path", uri.toString())
                .putExtra("newPath", file.getAbsolutePath())
                .putExtra("isAddShown", isAddShown)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return start(intent);
    }

    private static PdfView start(Intent intent) {
        // setup() runs create, start and resume; the idle lets the document load before tests
        // check page counts.
        ActivityController<PdfView> controller = Robolectric.buildActivity(PdfView.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void openMenu(PdfView viewer) {
        // Every menu action is reached by opening the card first; the assertion confirms that the
        // card showed.
        click(viewer.binding.menuButton);
        assertEquals(View.VISIBLE, viewer.binding.menuCard.getVisibility());
    }

    private static void type(Dialog dialog, int inputId, String text) {
        ((TextInputLayout) dialog.findViewById(inputId)).getEditText().setText(text);
    }

    @Test
    public void opensTwoPagePdfFromTheListAndFromAnotherApp() throws Exception {
        File file = pdf("Report.pdf");
        PdfView viewer = open(file, false);
        // Loading is over by the time setup and the idle return, with both pages in the viewer.
        assertEquals(View.GONE, viewer.binding.loadingLayout.getVisibility());
        assertEquals(2, viewer.binding.pdfViewer.getPageCount());
        assertEquals(file.getAbsolutePath(), viewer.filePath);
        assertEquals("Report.pdf", viewer.binding.titleText.getText().toString());
        // The hint goes after five seconds.
        assertEquals(View.VISIBLE, viewer.binding.hintLayout.getVisibility());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, viewer.binding.hintLayout.getVisibility());

        // A file URI with the PDF type, as another app would send, fills sharedFilePath and
        // pdfFileName instead of the list's extras.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf");
        PdfView external = start(view);
        assertEquals(View.GONE, external.binding.loadingLayout.getVisibility());
        assertEquals(2, external.binding.pdfViewer.getPageCount());
        assertEquals(file.getAbsolutePath(), external.sharedFilePath);
        assertEquals("Report.pdf", external.pdfFileName);
    }

    @Test
    public void encryptedPdfAsksForThePasswordAndAsksAgainWhenItIsWrong() throws Exception {
        File plain = pdf("Plain.pdf");
        // Locked.pdf is Plain.pdf saved again under a standard protection policy with a 128-bit
        // key, so it opens only with a password.
        File file = new File(plain.getParentFile(), "Locked.pdf");
        try (PDDocument document = Loader.loadPDF(plain)) {
            StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", "secret", new AccessPermission());
            policy.setEncryptionKeyLength(128);
            document.protect(policy);
            document.save(file);
        }
        PdfView viewer = open(file, false);
        assertEquals(View.GONE, viewer.binding.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, viewer.binding.passwordLayout.getVisibility());
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());

        // A wrong password closes the dialog, toasts Incorrect password and opens a fresh dialog,
        // while the viewer stays empty behind the password layout.
        type(asked, R.id.passwordInput, "wrong");
        click(asked.findViewById(R.id.passwordOpen));
        assertFalse(asked.isShowing());
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(asked, again);
        assertTrue(again.isShowing());
        assertEquals(View.VISIBLE, viewer.binding.passwordLayout.getVisibility());
        assertEquals(0, viewer.binding.pdfViewer.getPageCount());

        // The input is trimmed before use: the padded value opens both pages and is stored without
        // spaces in the password preferences.
        type(again, R.id.passwordInput, " secret ");
        click(again.findViewById(R.id.passwordOpen));
        assertFalse(again.isShowing());
        assertEquals(View.GONE, viewer.binding.passwordLayout.getVisibility());
        assertEquals(2, viewer.binding.pdfViewer.getPageCount());
        assertEquals("secret", viewer.getSharedPreferences("password", Context.MODE_PRIVATE).getString("password", null));
    }

    @Test
    public void menuTogglesModesGoesToPagePrintsSharesAndOpensVip() throws Exception {
        File file = pdf("Guide.pdf");
        PdfView viewer = open(file, false);
        // A tap on the page toggles full screen with the top bar.
        click(viewer.binding.pdfViewer);
        assertEquals(View.GONE, viewer.binding.topBar.getVisibility());
        click(viewer.binding.pdfViewer);
        assertEquals(View.VISIBLE, viewer.binding.topBar.getVisibility());

        openMenu(viewer);
        // Night mode sets the flag, stores TRUE under sd in nightModeSettings, relabels the row to
        // Day Mode and closes the menu and its overlay.
        click(viewer.binding.nightModeLabel);
        assertTrue(viewer.isNightMode);
        assertEquals(Boolean.TRUE, viewer.nightModeSettings.get("sd"));
        assertEquals("Day Mode", viewer.binding.nightModeLabel.getText().toString());
        assertEquals(View.GONE, viewer.binding.menuCard.getVisibility());
        assertEquals(View.GONE, viewer.binding.menuOverlay.getVisibility());

        openMenu(viewer);
        // The view mode row toggles: the first click makes swiping horizontal and relabels the row
        // to Vertical View, and the second restores vertical swiping.
        click(viewer.binding.viewModeLabel);
        assertTrue(viewer.isHorizontalMode);
        assertEquals(Boolean.TRUE, viewer.scrollModeSettings.get("mm"));
        assertEquals("Vertical View", viewer.binding.viewModeLabel.getText().toString());
        assertFalse(viewer.binding.pdfViewer.isSwipeVertical());
        openMenu(viewer);
        click(viewer.binding.viewModeLabel);
        assertEquals("Horizontal View", viewer.binding.viewModeLabel.getText().toString());
        assertTrue(viewer.binding.pdfViewer.isSwipeVertical());

        openMenu(viewer);
        click(viewer.binding.goToPageRow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty input shows an error on the field instead of moving to a page.
        click(dialog.findViewById(R.id.pageGo));
        assertEquals("Please enter a page number",
                ((TextInputLayout) dialog.findViewById(R.id.pageInput)).getError().toString());
        // 99999999999 is larger than an int holds; the dialog stays open, so the value is turned
        // down without a crash.
        type(dialog, R.id.pageInput, "99999999999");
        click(dialog.findViewById(R.id.pageGo));
        assertTrue(dialog.isShowing());
        type(dialog, R.id.pageInput, "2");
        click(dialog.findViewById(R.id.pageGo));
        // Page 2 typed in the dialog is index 1 in the viewer, whose pages count from zero.
        assertEquals(1, viewer.binding.pdfViewer.getCurrentPage());
        assertFalse(dialog.isShowing());

        openMenu(viewer);
        click(viewer.binding.printRow);
        // Print copies the opened file byte for byte to print/Document.pdf in the cache directory,
        // and closes the menu.
        File printed = new File(app.getCacheDir(), "print/Document.pdf");
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(printed.toPath()));
        assertEquals(View.GONE, viewer.binding.menuCard.getVisibility());

        openMenu(viewer);
        click(viewer.binding.shareRow);
        // Share starts a chooser wrapping a SEND of type application/pdf, whose stream is a
        // FileProvider URI for a copy under the cache documents folder.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.talnolia.allpdfreader.fileprovider/documents/Guide.pdf", shared.toString());
        assertArrayEquals(Files.readAllBytes(file.toPath()),
                Files.readAllBytes(new File(app.getCacheDir(), "documents/Guide.pdf").toPath()));

        openMenu(viewer);
        click(viewer.binding.vipRow);
        assertEquals(VipActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void printWithoutAFilePathSaysSo() throws Exception {
        // A VIEW launch whose content URI leads to no file has nothing to print.
        File file = pdf("Shared.pdf");
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
        PdfView viewer = start(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        assertEquals(2, viewer.binding.pdfViewer.getPageCount());
        // The content URI gives no file path, so sharedFilePath stays null and print toasts
        // instead of writing a copy.
        assertNull(viewer.sharedFilePath);
        openMenu(viewer);
        click(viewer.binding.printRow);
        assertEquals("Document file path is null or empty", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getCacheDir(), "print/Document.pdf").exists());
    }

    @Test
    public void backClosesTheMenuThenShowsTheAdBeforeFinishing() throws Exception {
        PdfView viewer = open(pdf("Notes.pdf"), false);
        // With isAddShown false, an interstitial ad is loaded by the time the viewer opens.
        assertNotNull(AdManager.interstitialAd);
        // A stored password is planted so the test can see that leaving the viewer removes it.
        viewer.getSharedPreferences("password", Context.MODE_PRIVATE).edit().putString("password", "x").apply();

        openMenu(viewer);
        // With the menu open, back only closes the menu and its overlay.
        viewer.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, viewer.binding.menuCard.getVisibility());
        assertEquals(View.GONE, viewer.binding.menuOverlay.getVisibility());
        assertFalse(viewer.isFinishing());

        // The second back clears the password preference and shows the ad.
        viewer.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(viewer.getSharedPreferences("password", Context.MODE_PRIVATE).contains("password"));
        // The ad is on screen; the viewer finishes when it is dismissed.
        assertFalse(viewer.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(viewer.isFinishing());

        // The top bar's close arrow does the same through the menu's close action.
        PdfView closed = open(pdf("Closed.pdf"), false);
        assertNotNull(AdManager.interstitialAd);
        // performClick is called without idling, so the unfinished state can be checked before the
        // ad's dismissal runs.
        closed.binding.backButton.performClick();
        assertFalse(closed.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void backFinishesAtOnceWhenTheAdWasAlreadyShownOrAdsAreRemoved() throws Exception {
        File file = pdf("Plan.pdf");
        // isAddShown true marks the ad as already shown, so back finishes at once.
        PdfView shown = open(file, true);
        FullScreenAd ad = AdManager.interstitialAd;
        assertNotNull(ad);
        shown.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown.isFinishing());

        AppTestSupport.buyAdFreePlan();
        PdfView adFree = open(file, false);
        assertTrue(adFree.isAdsRemoved);
        // The ad is put back after the ad-free viewer opens, so the test shows that back skips an
        // ad that is present; assertSame confirms the ad was left in place.
        AdManager.interstitialAd = ad;
        adFree.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(adFree.isFinishing());
        assertSame(ad, AdManager.interstitialAd);
    }
}
