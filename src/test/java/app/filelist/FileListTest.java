/*
 * Drives MainActivity's PDF list with Robolectric over a.pdf and b.pdf, which are written to the
 * external Documents folder before each activity starts. The tests cover opening rows, page
 * thumbnails and the theme switch, the per-row options sheet (share, details, rename, delete), and
 * multi-select sharing and deleting. Helpers keep every started controller for tearDown, lay out
 * the RecyclerView so rows have view holders, and drain the main looper after clicks so that
 * posted work has run before each check.
 */
package app.filelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.textfield.TextInputLayout;
import com.talnolia.allpdfreader.AppTestSupport;
import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.PdfView;
import com.talnolia.allpdfreader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import thumbnail.ThumbnailLoader;


@RunWith(RobolectricTestRunner.class)
public class FileListTest {
    /**
     * Every activity a test starts, so tearDown can pause, stop and destroy them all, including a
     * second one started mid-test.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private File docs;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // State is reset and the files are written before the activity starts, because the list
        // only holds what existed at start; a file added later needs a new activity.
        AppTestSupport.resetProcessState();
        docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        AppTestSupport.writePdf(new File(docs, "a.pdf"), 2);
        AppTestSupport.writePdf(new File(docs, "b.pdf"), 1);
        AppTestSupport.registerMediaStore();
        AppTestSupport.grantAllFilesAccess();
        main = start();
        idle();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        // AppCompatDelegate keeps the default night mode in static state, so it is set back to
        // following the system after each test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private MainActivity start() {
        started.add(Robolectric.buildActivity(MainActivity.class).setup());
        return started.get(started.size() - 1).get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PdfViewHolder row(String name) {
        // Finds the adapter position by scanning for the file name. The RecyclerView is then
        // measured and laid out at 480 by 1600 so view holders exist, because
        // findViewHolderForAdapterPosition returns null for rows never laid out.
        for (int i = 0; i < main.pdfAdapter.getItemCount(); i++) {
            if (main.pdfAdapter.files.get(i).fileName.equals(name)) {
                main.binding.pdfRecycler.measure(0, 0);
                main.binding.pdfRecycler.layout(0, 0, 480, 1600);
                return (PdfViewHolder) main.binding.pdfRecycler.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private Dialog openSheet(String name) {
        row(name).optionsCard.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private Intent sent() {
        // Sharing goes through a chooser, and the intent actually sent is wrapped in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void tapOpensViewerOrReportsMissingFile() {
        File a = new File(docs, "a.pdf");
        // Tapping the row's details area opens the viewer with the name, the file Uri as a string,
        // and the absolute path.
        row("a.pdf").detailsLayout.performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfView.class.getName(), viewer.getComponent().getClassName());
        assertEquals("a.pdf", viewer.getStringExtra("FileName_pdf"));
        assertEquals(Uri.fromFile(a).toString(), viewer.getStringExtra("path"));
        assertEquals(a.getAbsolutePath(), viewer.getStringExtra("newPath"));
        // The default of true makes the check fail if the extra is missing.
        assertFalse(viewer.getBooleanExtra("isAddShown", true));

        // The file leaves the disk while its row is still listed, so the tap reaches the
        // missing-file toast.
        assertTrue(new File(docs, "b.pdf").delete());
        row("b.pdf").detailsLayout.performClick();
        assertEquals("This file is either deleted or removed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowShowsPageZeroThumbnailUntilThemeSwitchShowsIcon() throws Exception {
        Bitmap page = awaitThumbnail("a.pdf");
        assertEquals(612, page.getWidth());
        assertEquals(792, page.getHeight());
        ImageView thumbnail = row("a.pdf").thumbnail;
        assertSame(page, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());

        // Switching to the old theme stores appSwitchOn as true, relabels the theme text and
        // replaces the page with the icon drawable.
        main.findViewById(R.id.themeSwitch).performClick();
        idle();
        assertTrue(main.getSharedPreferences("switch", 0).getBoolean("appSwitchOn", false));
        assertEquals("Old theme", ((TextView) main.findViewById(R.id.textTheme)).getText().toString());
        assertEquals(R.drawable.icon, shadowOf(row("a.pdf").thumbnail.getDrawable()).getCreatedFromResId());

        // In dark mode the old theme's icon is tinted white. Back on the new theme, rows that are
        // bound again show the page untinted.
        main.binding.darkModeSwitch.performClick();
        // A new activity is started after the dark-mode click, and its rows are the ones checked
        // from here on; it is the second controller in started.
        main = start();
        assertNotNull(row("a.pdf").thumbnail.getColorFilter());
        main.findViewById(R.id.themeSwitch).performClick();
        started.get(1).pause().resume();
        assertNotNull(awaitThumbnail("a.pdf"));
        assertNull(row("a.pdf").thumbnail.getColorFilter());
    }

    /** Binds the rows, lets the loader's one worker render them all, and delivers on the main thread. */
    private Bitmap awaitThumbnail(String name) throws Exception {
        // Binding the row queues its render job. With one worker, an empty task submitted to the
        // reflected EXECUTOR field completes only after the jobs queued before it, and idling then
        // runs the delivery posted to the main thread.
        row(name);
        ((ExecutorService) ReflectionHelpers.getStaticField(ThumbnailLoader.class, "EXECUTOR")).submit(() -> { }).get();
        idle();
        // The cache is keyed by the file Uri string. A file that failed to render has no entry, so
        // this returns null.
        return (Bitmap) main.pdfAdapter.thumbnailCache.get(Uri.fromFile(new File(docs, name)).toString());
    }

    @Test
    public void unreadablePdfKeepsThePlaceholderIcon() throws Exception {
        File broken = new File(docs, "broken.pdf");
        // Text bytes give a file with a .pdf name that cannot be rendered as a PDF.
        Files.write(broken.toPath(), "not a pdf".getBytes());
        // Newest first: its row is bound, and so rendered, before a.pdf's.
        broken.setLastModified(System.currentTimeMillis() + 60_000);
        // The setUp activity listed the folder before broken.pdf existed, so a new one is started
        // to include it.
        main = start();
        assertNotNull(awaitThumbnail("a.pdf"));
        assertFalse(main.pdfAdapter.thumbnailCache.containsKey(Uri.fromFile(broken).toString()));
        // With no cached bitmap, the row keeps the icon drawable.
        assertEquals(R.drawable.icon, shadowOf(row("broken.pdf").thumbnail.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rowOptionsShareRenameDetailsAndDelete() {
        File a = new File(docs, "a.pdf");
        // Share sends a single PDF as a content Uri served by the app's FileProvider, not as a
        // file Uri.
        click(openSheet("a.pdf"), R.id.share);
        Intent send = sent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.talnolia.allpdfreader.fileprovider", stream.getAuthority());

        click(openSheet("a.pdf"), R.id.details);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(a.getAbsolutePath(), ((TextView) details.findViewById(R.id.labelPath)).getText().toString());
        // Size is shown as the raw byte count followed by " Bytes", with no unit conversion.
        assertEquals(a.length() + " Bytes", ((TextView) details.findViewById(R.id.fileSizeTv)).getText().toString());
        // The modified text must start with two digits, a dash, two digits, a dash, four digits
        // and a space.
        assertTrue(((TextView) details.findViewById(R.id.modifiedTv)).getText().toString().matches("\\d\\d-\\d\\d-\\d{4} .*"));

        click(openSheet("a.pdf"), R.id.rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edFileName);
        // The name field is prefilled without the .pdf extension, and the extension is added back
        // on submit, giving renamed.pdf.
        assertEquals("a", name.getText().toString());
        name.setText("renamed");
        click(rename, R.id.submit);
        File renamed = new File(docs, "renamed.pdf");
        assertTrue(renamed.exists());
        assertFalse(a.exists());
        assertEquals("renamed.pdf", row("renamed.pdf").titleView.getText().toString());
        row("renamed.pdf").detailsLayout.performClick();
        assertEquals(Uri.fromFile(renamed).toString(), shadowOf(main).getNextStartedActivity().getStringExtra("path"));

        click(openSheet("renamed.pdf"), R.id.more);
        // Deleting takes two steps: More opens a second dialog, whose delete button removes the
        // file.
        click(ShadowDialog.getLatestDialog(), R.id.deleteBtn);
        assertFalse(renamed.exists());
        assertEquals(1, main.pdfAdapter.getItemCount());
        assertEquals("File deleted: " + renamed.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The file must also be gone from the MediaStore Files table, queried by its _data path.
        try (Cursor cursor = main.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                null, "_data = ?", new String[]{renamed.getAbsolutePath()}, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void renameRefusesEmptyAndExistingNames() {
        click(openSheet("a.pdf"), R.id.rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edFileName);
        TextInputLayout layout = rename.findViewById(R.id.edtFileName);
        // A name of spaces only is treated as empty.
        name.setText("  ");
        click(rename, R.id.submit);
        assertEquals("Name cannot be empty", layout.getError().toString());
        // "b" becomes b.pdf once the extension is added, and that file already exists.
        name.setText("b");
        click(rename, R.id.submit);
        assertEquals("File name already exists", layout.getError().toString());
        assertTrue(rename.isShowing());
        assertTrue(new File(docs, "a.pdf").exists());
    }

    @Test
    public void multiSelectSharesAndDeletesSelectedFiles() {
        TextView count = main.binding.selectedCountText;
        // A long click enters selection mode with that row selected, which shows cardOne and the
        // count.
        assertTrue(row("a.pdf").detailsLayout.performLongClick());
        idle();
        assertTrue(main.isSelecting);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardOne).getVisibility());
        assertEquals("Selected: 1", count.getText().toString());
        // In selection mode a tap toggles the row: selecting b.pdf gives 2, and tapping it again
        // gives 1.
        row("b.pdf").detailsLayout.performClick();
        assertEquals("Selected: 2", count.getText().toString());
        row("b.pdf").detailsLayout.performClick();
        assertEquals("Selected: 1", count.getText().toString());

        // cameraCard selects every row unless all are already selected, in which case it clears
        // them: 1 of 2 gives 2, 2 of 2 gives 0, and 0 gives 2.
        main.binding.cameraCard.performClick();
        assertEquals("Selected: 2", count.getText().toString());
        main.binding.cameraCard.performClick();
        assertEquals("Selected: 0", count.getText().toString());
        main.binding.cameraCard.performClick();
        assertEquals("Selected: 2", count.getText().toString());
        // docsButton shares every selected file in one ACTION_SEND_MULTIPLE intent carrying a Uri
        // list.
        main.binding.docsButton.performClick();
        Intent send = sent();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());

        main.binding.imagesButton.performClick();
        // imagesButton asks first. The dialog's yes button deletes both files, empties the list
        // and leaves selection mode.
        click(ShadowDialog.getLatestDialog(), R.id.yes_btn_deleteDb);
        assertEquals("2 files deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(docs, "a.pdf").exists());
        assertFalse(new File(docs, "b.pdf").exists());
        assertEquals(0, main.pdfAdapter.getItemCount());
        assertFalse(main.isSelecting);
    }

    @Test
    public void filesThatCannotBeDeletedStayListed() throws Exception {
        row("a.pdf").detailsLayout.performLongClick();
        idle();
        row("b.pdf").detailsLayout.performClick();
        // b.pdf is now a folder with a file in it, which File.delete leaves in place.
        File b = new File(docs, "b.pdf");
        // Each step must succeed for the setup to hold, so the whole && chain is asserted.
        assertTrue(b.delete() && b.mkdir() && new File(b, "page.txt").createNewFile());

        main.binding.imagesButton.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.yes_btn_deleteDb);
        // The toast counts only files actually deleted, and the failed one stays as the list's
        // only row.
        assertEquals("1 files deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(docs, "a.pdf").exists());
        assertEquals(1, main.pdfAdapter.getItemCount());
        assertEquals("b.pdf", main.pdfAdapter.files.get(0).fileName);
    }

    @Test
    public void selectionActionsWithNothingSelectedAndLeavingSelection() {
        row("a.pdf").detailsLayout.performLongClick();
        idle();
        // Tapping the only selected row deselects it but stays in selection mode, with a count of
        // 0.
        row("a.pdf").detailsLayout.performClick();
        assertEquals("Selected: 0", main.binding.selectedCountText.getText().toString());
        // With nothing selected, share and delete each show a toast instead of acting.
        main.binding.docsButton.performClick();
        assertEquals("No files selected to share", ShadowToast.getTextOfLatestToast());
        main.binding.imagesButton.performClick();
        assertEquals("No item selected to delete", ShadowToast.getTextOfLatestToast());

        row("b.pdf").detailsLayout.performClick();
        // menuButton leaves selection mode: cardOne hides, the selection is cleared and the count
        // resets, even though b.pdf was selected.
        main.binding.menuButton.performClick();
        idle();
        assertFalse(main.isSelecting);
        assertEquals(View.GONE, main.findViewById(R.id.cardOne).getVisibility());
        assertTrue(main.pdfAdapter.getSelectedItems().isEmpty());
        assertEquals("Selected: 0", main.binding.selectedCountText.getText().toString());
    }
}
