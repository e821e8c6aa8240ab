/*
 * Robolectric tests of turning images into a PDF from MainActivity. Images come from the picker or
 * from share intents, a name dialog takes the file name, and saving runs on a worker thread behind
 * a loading dialog before the PDF is listed and opened. Each test resets process state, points
 * public folders at external storage, and keeps started controllers in a static list that tearDown
 * destroys and empties. The jpeg helper serves real JPEG files through content Uris, so the app
 * reads them only through the content resolver.
 */
package app.filelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.talnolia.allpdfreader.AppTestSupport;
import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.PdfView;
import com.talnolia.allpdfreader.R;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class ImagesToPdfTest {
    /**
     * Static, so it outlives each test instance; tearDown clears it after destroying the
     * controllers so that no later test destroys them twice.
     */
    private static final List<ActivityController<MainActivity>> STARTED = new ArrayList<>();
    private File pictures;

    @Before
    public void setUp() {
        AppTestSupport.resetProcessState();
        // Public folders sit on the external storage, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // The folder must exist before ImageIO writes the test images into it.
        pictures.mkdirs();
        AppTestSupport.registerMediaStore();
        AppTestSupport.grantAllFilesAccess();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start(Intent intent) {
        STARTED.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        MainActivity main = STARTED.get(STARTED.size() - 1).get();
        idle();
        return main;
    }

    private Uri jpeg(String name, int width, int height, int orientation) throws Exception {
        File file = new File(pictures, name);
        // A blank RGB image of the requested size, encoded as JPEG by the JDK's ImageIO.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // An orientation of 0 means no EXIF tag is written at all.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        // Served as a gallery picker serves it: a content Uri whose stream is the file.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/" + name);
        // Every call of the supplier opens a new stream on the file, so the image can be read more
        // than once. The checked FileNotFoundException is wrapped because a supplier cannot throw
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        return uri;
    }

    /** Taps the pick button and answers the picker with these images. */
    private static Dialog pick(MainActivity main, Uri... images) {
        // The picker must ask for any image type, with multiple selection allowed.
        main.binding.pickButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent data = new Intent();
        // ClipData needs its first item at creation, so the first Uri makes the clip and the rest
        // are added to it. With no images, the result carries no clip at all.
        if (images.length > 0) {
            ClipData clip = ClipData.newRawUri("", images[0]);
            for (int i = 1; i < images.length; i++) {
                clip.addItem(new ClipData.Item(images[i]));
            }
            data.setClipData(clip);
        }
        // The result is delivered as RESULT_OK for the recorded request, and idling lets the name
        // dialog appear before it is fetched.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, data);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static EditText nameField(Dialog dialog) {
        return ((TextInputLayout) dialog.findViewById(R.id.textField)).getEditText();
    }

    /** Taps save and waits (at most a minute) for the worker thread until the loading dialog closes. */
    private static Dialog save(Dialog nameDialog) throws InterruptedException {
        nameDialog.findViewById(R.id.buttonSave).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Each pass sleeps so the worker can progress, then idles so its posts to the main thread
        // run; 3000 passes of 20 ms cap the wait at 60000 ms.
        for (int i = 0; i < 3000 && loading.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        // One more idle runs what was posted as the dialog closed, such as the toast and the
        // viewer launch.
        idle();
        return loading;
    }

    @Test
    public void pickedImagesBecomeA4PdfThatIsListedAndOpenedAfterTheAd() throws Exception {
        MainActivity main = start(new Intent());
        // The interstitial is already loaded once the activity has started and idled.
        assertNotNull(AdManager.interstitialAd);
        // The image is 400 by 200 with a 90-degree rotation tag, so once rotated it stands 200
        // wide and 400 high.
        Uri tall = jpeg("tall.jpg", 400, 200, ExifInterface.ORIENTATION_ROTATE_90);
        Dialog dialog = pick(main, tall, jpeg("wide.jpg", 300, 200, 0));
        assertEquals("2 images selected", ShadowToast.getTextOfLatestToast());
        String name = nameField(dialog).getText().toString();
        assertTrue(name.matches("ImagesToPdf_\\d+"));
        assertFalse(save(dialog).isShowing());

        // The PDF lands in a fixed folder under the public Documents directory, named from the
        // text field plus .pdf.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "All PDF Reader/" + name + ".pdf");
        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(2, document.getNumberOfPages());
            // Rotated by its EXIF tag, the 400x200 image stands upright and fills the page height.
            int[][] sizes = {{877, 1753}, {1240, 827}};
            // Scaling keeps the aspect ratio. For the upright image, 1753 × 200 / 400 = 876.5,
            // stored as 877. The wide one fills the page width: 1240 × 200 / 300 ≈ 826.7, stored
            // as 827.
            for (int i = 0; i < 2; i++) {
                PDPage page = document.getPage(i);
                // Every page gets the same 1240 by 1754 media box, whatever the image shape.
                assertEquals(1240f, page.getMediaBox().getWidth(), 0f);
                assertEquals(1754f, page.getMediaBox().getHeight(), 0f);
                // Each page holds one image, so its first XObject name is the drawn picture.
                COSName image = page.getResources().getXObjectNames().iterator().next();
                PDImageXObject drawn = (PDImageXObject) page.getResources().getXObject(image);
                assertEquals(Arrays.toString(sizes[i]), Arrays.toString(new int[]{drawn.getWidth(), drawn.getHeight()}));
            }
        }
        assertEquals("PDF saved to: " + pdf.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        boolean listed = false;
        for (FileItem item : main.pdfAdapter.files) {
            listed |= pdf.getAbsolutePath().equals(item.path);
        }
        assertTrue(listed);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfView.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), viewer.getStringExtra("newPath"));
        // Here isAddShown is true, unlike when a row is opened, and the default of false makes a
        // missing extra fail.
        assertTrue(viewer.getBooleanExtra("isAddShown", false));

        // Android 6 and lower read no EXIF tag from a stream, so the image keeps its orientation.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to Android 6 through reflection and restored in finally, so later
        // tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            // A width of 400 means the bitmap came back unrotated.
            assertEquals(400, main.fixImageRotation(tall, Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)).getWidth());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void sharedImagesOpenTheNameDialogOtherTypesDoNot() throws Exception {
        Uri one = jpeg("one.jpg", 20, 20, 0);
        Uri two = jpeg("two.jpg", 20, 20, 0);
        // A single shared image arrives in EXTRA_STREAM; it becomes the only Uri and opens the
        // name dialog at start.
        MainActivity main = start(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, one));
        assertEquals(Arrays.asList(one), main.imageUris);
        assertTrue(main.fileNameDialog.isShowing());
        assertTrue(nameField(main.fileNameDialog).getText().toString().startsWith("ImagesToPdf_"));

        // Multiple images arrive as an ArrayList extra and keep their order.
        main = start(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(one, two))));
        assertEquals(Arrays.asList(one, two), main.imageUris);
        assertTrue(main.fileNameDialog.isShowing());

        // A non-image type never creates the name dialog, so the field stays null.
        main = start(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, one));
        assertEquals(null, main.fileNameDialog);
    }

    @Test
    public void savingWithoutImagesOrIntoAMissingFolderShowsTheError() throws Exception {
        MainActivity main = start(new Intent());
        Dialog dialog = pick(main);
        // Clicked directly rather than through save, because with no images no loading dialog
        // appears; the name dialog closes and a toast shows.
        dialog.findViewById(R.id.buttonSave).performClick();
        assertEquals("No images selected", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        dialog = pick(main, jpeg("one.jpg", 20, 20, 0));
        // The slash points the file into a folder that does not exist, so writing fails; the
        // loading dialog still closes and the error toast shows.
        nameField(dialog).setText("no such folder/x");
        assertFalse(save(dialog).isShowing());
        assertEquals("Error creating PDF", ShadowToast.getTextOfLatestToast());
    }
}
