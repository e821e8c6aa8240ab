/*
 * Drives a screen that lists the PDF files on the device and acts on them. onCreate looks up each
 * view it needs in the inflated layout, applies the saved theme choice and wires buttons to
 * listener objects built with this activity and an integer code. It then asks for storage access
 * or builds the list, calls requestConsentInfoUpdate, attaches a database listener and takes in
 * images shared through the launching intent. setupPdfRecycler gives a FileListAdapter the list
 * that queryPdfFiles reads from MediaStore; onResume later refills that same list in place, and
 * onPause ends selection mode. openPdf hands a file to PdfView through a FileProvider URI, and two
 * bitmap helpers shrink an image to an A4 page and turn it upright from its EXIF orientation.
 */
package com.talnolia.allpdfreader;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import refresh.RefreshListener;

import ads.AdManager;

import androidx.core.view.ViewCompat;

import database.DatabaseProvider;
import database.DatabaseRef;
import database.InsetsListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import app.filelist.DarkModeSwitchListener;
import app.filelist.DialogActionClickListener;
import app.filelist.FileItem;
import app.filelist.FileListAdapter;
import app.filelist.ImagePickerCallback;
import app.filelist.MainMenuClickListener;
import app.filelist.ConsentInfoListener;
import app.filelist.ShowButtonsListener;
import app.filelist.ShowFabClickListener;
import app.filelist.ShowPanelClickListener;
import app.filelist.SortOptionCheckListener;
import app.filelist.ToggleClickListener;
import app.filelist.AdLogListener;
import app.filelist.RefreshRunnable;
import app.filelist.ScrollListener;
import app.filelist.BackPressCallback;
import app.filelist.BaseActivity;
import app.filelist.SimpleClickListener;

import androidx.appcompat.app.AppCompatDelegate;

import helpers.ConsentCallback;
import thumbnail.ThumbnailLoader;

import bindings.MainLayoutViews;

import consent.ConsentRequest;

import views.ViewFinder;

import app.signin.AppCallbackHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen state is kept in public fields, so any code holding this activity, such as the listener
 * objects built with it, can reach it. binding stays null until onCreate has found every required
 * view. After setupPdfRecycler has run, pdfFiles is the same list object the adapter shows.
 */
@SuppressWarnings({"WeakerAccess", "CodeBlock2Expr"})
public class MainActivity extends BaseActivity {
    // Assigned once in onCreate, only after every view lookup has succeeded. Before that it is
    // null, and setupPdfRecycler returns early while it is.
    public MainLayoutViews binding;
    public static final int DEFAULT_FLAG = 0;
    // Replaced on each setupPdfRecycler call and then handed to the adapter as its files list, so
    // the two names point to one list. onResume empties and refills it through the adapter instead
    // of assigning a new list, so the field stays in step with what is shown.
    public ArrayList<FileItem> pdfFiles = new ArrayList<>();
    public FileListAdapter pdfAdapter;
    // resetPdfList sets this back to false, so selection mode ends whenever the activity pauses
    // while storage access is granted.
    public boolean isSelecting = false;
    public Dialog renameDialog;
    // Declared final, so the list object itself is never swapped out. resetPdfList empties it
    // together with the adapter's own selection.
    public final ArrayList<File> selectedItems = new ArrayList<>();
    public boolean areBarsShown = true;
    // modePrefs opens the private "switch" file and adPrefs the private "MyPrefss" file. Both are
    // assigned in onCreate and are null before it runs.
    public SharedPreferences modePrefs, adPrefs;
    // Holds the object obtained in onCreate on which requestConsentInfoUpdate is called, so it
    // stays reachable after onCreate returns.
    public zzj consentForm;
    // Filled from a share intent just before showFileNameDialog opens. For a multi-image share the
    // field is replaced by the intent's own list, so it can become null when that extra is absent.
    public ArrayList<Uri> imageUris = new ArrayList<>();
    // Fits a bitmap inside an A4 page at 150 dpi while keeping its aspect ratio, then runs it
    // through a JPEG encode and decode, so the returned bitmap carries JPEG detail. The factor is
    // not capped at 1, so small images are scaled up as well. For a 4000x3000 photo the page box
    // is 1240x1753. The two factors are 0.31 and about 0.584, the smaller one is used, and the
    // result is 1240x930.
    @SuppressLint("SetTextI18n")

    public static Bitmap downscaleToA4(Bitmap original) {

        int dpi      = 150;                               // print resolution
        // 8.27 times 150 is 1240.5, and the int cast drops the fraction, giving 1240.
        int targetW  = (int)(8.27 * dpi);                // approx. 1240
        // 11.69 times 150 is 1753.5, and the cast truncates it to 1753.
        int targetH  = (int)(11.69 * dpi);               // approx. 1754

        // The smaller factor puts the limiting side exactly on the page edge and keeps the other
        // side inside it. The float casts keep the fraction that int division would drop;
        // 1240/4000 in ints would be 0.
        float scale  = Math.min(
                (float) targetW / original.getWidth(),
                (float) targetH / original.getHeight());

        // Math.round gives the nearest whole pixel. For example, 3000 times 0.31 gives 930, and
        // the 4000 side gives exactly 1240.
        int newW     = Math.round(original.getWidth()  * scale);
        int newH     = Math.round(original.getHeight() * scale);

        // The true flag turns on filtering while scaling, which smooths the result instead of
        // picking the nearest pixels.
        Bitmap resized = Bitmap.createScaledBitmap(original, newW, newH, true);

        // ---- JPEG compress ----
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality runs from 0 to 100. At 85 the bytes come out smaller than at full quality, at
        // the cost of some compression detail.
        resized.compress(Bitmap.CompressFormat.JPEG, 85, baos);   // 85 % quality
        byte[] data = baos.toByteArray();
        // decodeByteArray builds a new bitmap from the JPEG bytes. It returns null if the bytes
        // cannot be decoded, and the caller then receives null.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    // Copied into every PdfView launch as the "isAddShown" extra. It stays false unless other code
    // sets it.
    public boolean isAddShown=false;

    // Only on Android 11 and above does all-files access decide the answer. Below that, both the
    // read and the write runtime permissions must be granted, and either one alone gives false.
    // onCreate, onPause and onResume all test this before they touch the file list.
    public final boolean hasStoragePermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            // checkSelfPermission compares against PERMISSION_GRANTED. A denied or never-asked
            // permission returns a different value and makes the method return false.
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
            int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);

            return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
        }
    }

    // Handles the return from the all-files-access settings screen that onCreate opens with
    // request code 2000; any other code only reaches the superclass. The grant is read from
    // Environment.isExternalStorageManager, not from resultCode. With access, the list is built
    // and the allow button hidden. Without it, a toast shows and the button stays visible for
    // another try.
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            // isExternalStorageManager exists only from API 30. On older devices this branch does
            // nothing, even when the code is 2000.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    // perform action when allow permission success
                    setupPdfRecycler();
                    binding.allowPermit.setVisibility(View.GONE);
                } else
                {
                    Toast.makeText(getApplicationContext(), "Permission not granted", Toast.LENGTH_SHORT).show();
                    binding.allowPermit.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Builds the screen in order: binds the views, sets bar and theme colors, chooses the
    // permission panel, wires the listeners, then either asks for storage access or builds the
    // list. After that it checks the ad-free timer, attaches a database listener, takes in shared
    // images and registers the image picker. If any required view is missing, the nested checks
    // fall through to the throw at the end and none of this runs.
    @SuppressLint({"Recycle", "NewApi", "SetTextI18n"})
    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Passing a null parent with false inflates a detached tree. Its root gets no layout
        // parameters from a parent until setContentView attaches it below.
        View binding1 = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // id always holds the view id about to be looked up. When a lookup returns null and the
        // nesting falls through, the throw at the end can name the missing view. Each result is
        // cast to the expected widget class, so a view of another class throws ClassCastException
        // instead of falling through.
        int id = 2131296345;
        // Some views are only tested for presence and not kept. They must still exist for the
        // binding to be built.
        if (((Switch) ViewFinder.findChild(binding1, 2131296345)) != null) {
            id = 2131296346;
            if (((TextView) ViewFinder.findChild(binding1, 2131296346)) != null) {
                id = 2131296401;
                ImageView menuButton = (ImageView) ViewFinder.findChild(binding1, 2131296401);
                if (menuButton != null) {
                    id = 2131296429;
                    ImageView backIcon = (ImageView) ViewFinder.findChild(binding1, 2131296429);
                    if (backIcon != null) {
                        id = 2131296431;
                        LinearLayout imagesButton = (LinearLayout) ViewFinder.findChild(binding1, 2131296431);
                        if (imagesButton != null) {
                            id = 2131296466;
                            if (((ImageView) ViewFinder.findChild(binding1, 2131296466)) != null) {
                                id = 2131296525;
                                CardView cameraButton = (CardView) ViewFinder.findChild(binding1, 2131296525);
                                if (cameraButton != null) {
                                    id = 2131296531;
                                    CardView darkModeButton = (CardView) ViewFinder.findChild(binding1, 2131296531);
                                    if (darkModeButton != null) {
                                        id = 2131296563;
                                        LinearLayout docsButton = (LinearLayout) ViewFinder.findChild(binding1, 2131296563);
                                        if (docsButton != null) {
                                            id = 2131296568;
                                            CardView backButton = (CardView) ViewFinder.findChild(binding1, 2131296568);
                                            if (backButton != null) {
                                                // The inflated root itself is cast to
                                                // RelativeLayout, so the layout's top element must
                                                // be a RelativeLayout or this line throws.
                                                RelativeLayout constraintLayout = (RelativeLayout) binding1;
                                                id = 2131296582;
                                                CardView fabButton = (CardView) ViewFinder.findChild(binding1, 2131296582);
                                                if (fabButton != null) {
                                                    id = 2131296583;
                                                    CardView legacyPermissionPanel = (CardView) ViewFinder.findChild(binding1, 2131296583);
                                                    if (legacyPermissionPanel != null) {
                                                        id = 2131296609;
                                                        CardView newPermissionPanel = (CardView) ViewFinder.findChild(binding1, 2131296609);
                                                        if (newPermissionPanel != null) {
                                                            id = 2131296615;
                                                            RadioButton sortRadio = (RadioButton) ViewFinder.findChild(binding1, 2131296615);
                                                            if (sortRadio != null) {
                                                                id = 2131296651;
                                                                if (((RadioButton) ViewFinder.findChild(binding1, 2131296651)) != null) {
                                                                    id = 2131296693;
                                                                    CardView warningCard = (CardView) ViewFinder.findChild(binding1, 2131296693);
                                                                    if (warningCard != null) {
                                                                        id = 2131296694;
                                                                        CardView emptyView = (CardView) ViewFinder.findChild(binding1, 2131296694);
                                                                        if (emptyView != null) {
                                                                            id = 2131296718;
                                                                            RecyclerView pdfRecycler = (RecyclerView) ViewFinder.findChild(binding1, 2131296718);
                                                                            if (pdfRecycler != null) {
                                                                                id = 2131296724;
                                                                                TextView warningText6 = (TextView) ViewFinder.findChild(binding1, 2131296724);
                                                                                if (warningText6 != null) {
                                                                                    id = 2131296727;
                                                                                    ImageView warningText7 = (ImageView) ViewFinder.findChild(binding1, 2131296727);
                                                                                    if (warningText7 != null) {
                                                                                        id = 2131296725;
                                                                                        CardView allowPermit = (CardView) ViewFinder.findChild(binding1, 2131296725);
                                                                                        if (allowPermit != null) {
                                                                                            id = 2131296726;
                                                                                            TextView warningText4 = (TextView) ViewFinder.findChild(binding1, 2131296726);
                                                                                            if (warningText4 != null) {
                                                                                                id = 2131296731;
                                                                                                RelativeLayout shareButton = (RelativeLayout) ViewFinder.findChild(binding1, 2131296731);
                                                                                                if (shareButton != null) {
                                                                                                    id = 2131296739;
                                                                                                    RadioGroup sortGroup = (RadioGroup) ViewFinder.findChild(binding1, 2131296739);
                                                                                                    if (sortGroup != null) {
                                                                                                        id = 2131296744;
                                                                                                        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findChild(binding1, 2131296744);
                                                                                                        if (refreshLayout != null) {
                                                                                                            id = 2131296769;
                                                                                                            SearchView searchView = (SearchView) ViewFinder.findChild(binding1, 2131296769);
                                                                                                            if (searchView != null) {
                                                                                                                id = 2131296770;
                                                                                                                CardView imagesCard = (CardView) ViewFinder.findChild(binding1, 2131296770);
                                                                                                                if (imagesCard != null) {
                                                                                                                    id = 2131296771;
                                                                                                                    ImageView deleteButton = (ImageView) ViewFinder.findChild(binding1, 2131296771);
                                                                                                                    if (deleteButton != null) {
                                                                                                                        id = 2131296772;
                                                                                                                        ImageView renameButton = (ImageView) ViewFinder.findChild(binding1, 2131296772);
                                                                                                                        if (renameButton != null) {
                                                                                                                            id = 2131296784;
                                                                                                                            RelativeLayout adsPanel = (RelativeLayout) ViewFinder.findChild(binding1, 2131296784);
                                                                                                                            if (adsPanel != null) {
                                                                                                                                id = 2131296785;
                                                                                                                                CardView cameraCard = (CardView) ViewFinder.findChild(binding1, 2131296785);
                                                                                                                                if (cameraCard != null) {
                                                                                                                                    id = 2131296791;
                                                                                                                                    ImageView darkModeIcon = (ImageView) ViewFinder.findChild(binding1, 2131296791);
                                                                                                                                    if (darkModeIcon != null) {
                                                                                                                                        id = 2131296792;
                                                                                                                                        RelativeLayout buttonOptions = (RelativeLayout) ViewFinder.findChild(binding1, 2131296792);
                                                                                                                                        if (buttonOptions != null) {
                                                                                                                                            id = 2131296800;
                                                                                                                                            if (((RadioButton) ViewFinder.findChild(binding1, 2131296800)) != null) {
                                                                                                                                                id = 2131296808;
                                                                                                                                                RelativeLayout fabMainButton = (RelativeLayout) ViewFinder.findChild(binding1, 2131296808);
                                                                                                                                                if (fabMainButton != null) {
                                                                                                                                                    id = 2131296809;
                                                                                                                                                    CardView menuDialog = (CardView) ViewFinder.findChild(binding1, 2131296809);
                                                                                                                                                    if (menuDialog != null) {
                                                                                                                                                        id = 2131296810;
                                                                                                                                                        if (((TextView) ViewFinder.findChild(binding1, 2131296810)) != null) {
                                                                                                                                                            id = 2131296850;
                                                                                                                                                            CardView pickButton = (CardView) ViewFinder.findChild(binding1, 2131296850);
                                                                                                                                                            if (pickButton != null) {
                                                                                                                                                                id = 2131296851;
                                                                                                                                                                CardView scanButton = (CardView) ViewFinder.findChild(binding1, 2131296851);
                                                                                                                                                                if (scanButton != null) {
                                                                                                                                                                    id = 2131296859;
                                                                                                                                                                    TextView selectionInfo = (TextView) ViewFinder.findChild(binding1, 2131296859);
                                                                                                                                                                    if (selectionInfo != null) {
                                                                                                                                                                        id = 2131296872;
                                                                                                                                                                        Switch darkModeSwitch = (Switch) ViewFinder.findChild(binding1, 2131296872);
                                                                                                                                                                        if (darkModeSwitch != null) {
                                                                                                                                                                            id = 2131296873;
                                                                                                                                                                            TextView themeSwitchLabel = (TextView) ViewFinder.findChild(binding1, 2131296873);
                                                                                                                                                                            if (themeSwitchLabel != null) {
                                                                                                                                                                                // Reached only when every lookup above returned
                                                                                                                                                                                // non-null. The root is passed twice. Several
                                                                                                                                                                                // parameters share a type, so a swapped argument
                                                                                                                                                                                // would still compile; the order must match the
                                                                                                                                                                                // MainLayoutViews constructor exactly.
                                                                                                                                                                                binding = new MainLayoutViews(constraintLayout, menuButton, backIcon, imagesButton, cameraButton, darkModeButton, docsButton, backButton, constraintLayout, fabButton, legacyPermissionPanel, newPermissionPanel, sortRadio, warningCard, emptyView, pdfRecycler, warningText6, warningText7, allowPermit, warningText4, shareButton, sortGroup, refreshLayout, searchView, imagesCard, deleteButton, renameButton, adsPanel, cameraCard, darkModeIcon, buttonOptions, fabMainButton, menuDialog, pickButton, scanButton, selectionInfo, darkModeSwitch, themeSwitchLabel);
                                                                                                                                                                                // The tree inflated above becomes the content view,
                                                                                                                                                                                // so the views held in binding are the ones on
                                                                                                                                                                                // screen.
                                                                                                                                                                                setContentView(constraintLayout);
                                                                                                                                                                                // R.id.windowx is found in the content just set, and
                                                                                                                                                                                // the InsetsListener built with code 1 receives that
                                                                                                                                                                                // view's window insets.
                                                                                                                                                                                View windowReference = findViewById(R.id.windowx);
                                                                                                                                                                                InsetsListener insetsListener = new InsetsListener(1);
                                                                                                                                                                                ViewCompat.setOnApplyWindowInsetsListener(windowReference, insetsListener);
                                                                                                                                                                                // api holds the same value as Build.VERSION.SDK_INT
                                                                                                                                                                                // and is used only for the Android 10 panel check
                                                                                                                                                                                // below.
                                                                                                                                                                                int api = Build.VERSION.SDK_INT;


                                                                                                                                                                                // Android 11 and above change the status bar through
                                                                                                                                                                                // WindowInsetsController. Older versions change flag
                                                                                                                                                                                // bits on the decor view.
                                                                                                                                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                                                                                                                                                    final WindowInsetsController insetsController = getWindow().getInsetsController();
                                                                                                                                                                                    if (insetsController != null) {
                                                                                                                                                                                        // A value of 0 with the light-status-bar mask clears
                                                                                                                                                                                        // only that appearance bit. The status bar icons are
                                                                                                                                                                                        // then drawn light, and every other appearance bit
                                                                                                                                                                                        // keeps its value.
                                                                                                                                                                                        insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                                                                                                                                                                                    }
                                                                                                                                                                                } else {
                                                                                                                                                                                    View decorView = getWindow().getDecorView();
                                                                                                                                                                                    // Clear the light status bar flag
                                                                                                                                                                                    int systemUiVisibility = decorView.getSystemUiVisibility();
                                                                                                                                                                                    // ANDing with the inverted flag turns off that one
                                                                                                                                                                                    // bit and leaves every other system UI flag as it
                                                                                                                                                                                    // was.
                                                                                                                                                                                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                                                                                                                                                                                    decorView.setSystemUiVisibility(systemUiVisibility);
                                                                                                                                                                                }


                                                                                                                                                                                // The mask isolates the night bits of uiMode, so
                                                                                                                                                                                // this holds only when the current configuration is
                                                                                                                                                                                // in night mode. Cards, icons and bars then get dark
                                                                                                                                                                                // colors instead of the layout's own.
                                                                                                                                                                                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {

                                                                                                                                                                                    binding.warningCard.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this,R.color.bg));
                                                                                                                                                                                    binding.cameraCard.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this,R.color.bg));
                                                                                                                                                                                    binding.searchBar.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this,R.color.bg));
                                                                                                                                                                                    binding.mainToolbarLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this,R.color.bg));
                                                                                                                                                                                    binding.darkModeIcon.setColorFilter(ContextCompat.getColor(this,R.color.white));
                                                                                                                                                                                    binding.backIcon.setColorFilter(ContextCompat.getColor(this,R.color.white));
                                                                                                                                                                                    // The bottom bar gets overlay_dark_20, while the
                                                                                                                                                                                    // cards and the toolbar get bg.
                                                                                                                                                                                    binding.bottomBar.setBackgroundColor(ContextCompat.getColor(MainActivity.this,R.color.overlay_dark_20));

                                                                                                                                                                                }

                                                                                                                                                                                // From Android 10 the new permission panel is shown
                                                                                                                                                                                // and the legacy one hidden; below it the other way
                                                                                                                                                                                // round. Each panel has its own listener, set
                                                                                                                                                                                // further down.
                                                                                                                                                                                if (api >= Build.VERSION_CODES.Q) {
                                                                                                                                                                                    binding.newPermissionPanel.setVisibility(View.VISIBLE);
                                                                                                                                                                                    binding.legacyPermissionPanel.setVisibility(View.GONE);
                                                                                                                                                                                } else {
                                                                                                                                                                                    binding.newPermissionPanel.setVisibility(View.GONE);
                                                                                                                                                                                    binding.legacyPermissionPanel.setVisibility(View.VISIBLE);
                                                                                                                                                                                }

                                                                                                                                                                                // A new ConsentRequest from its no-argument
                                                                                                                                                                                // constructor is the parameter object for the update
                                                                                                                                                                                // call below.
                                                                                                                                                                                ConsentRequest params = new ConsentRequest();

                                                                                                                                                                                // The object obtained here is stored in consentForm,
                                                                                                                                                                                // so it can still be reached after onCreate.
                                                                                                                                                                                consentForm = zza.zza(this).zzb();
                                                                                                                                                                                // The call receives this activity, the request, a
                                                                                                                                                                                // ConsentInfoListener built with this activity and
                                                                                                                                                                                // an AdLogListener with code 1. Any outcome comes
                                                                                                                                                                                // back later through those listener objects, not as
                                                                                                                                                                                // a return value.
                                                                                                                                                                                consentForm.requestConsentInfoUpdate(
                                                                                                                                                                                        this,
                                                                                                                                                                                        params,
                                                                                                                                                                                        new ConsentInfoListener(this),
                                                                                                                                                                                        new AdLogListener(1));


                                                                                                                                                                                // Pull-to-refresh on the swipe layout is handled by
                                                                                                                                                                                // a RefreshListener that holds this activity and the
                                                                                                                                                                                // code 25.
                                                                                                                                                                                binding.swipeRefresh.setOnRefreshListener(new RefreshListener(this,25));

                                                                                                                                                                                // Each MainMenuClickListener takes this activity and
                                                                                                                                                                                // an integer code, and each view wired in this
                                                                                                                                                                                // method gets its own code. The share, rename and
                                                                                                                                                                                // delete icons get 9, 10 and 11.
                                                                                                                                                                                binding.shareButton.setOnClickListener(new MainMenuClickListener( this,9));
                                                                                                                                                                                binding.renameButton.setOnClickListener(new MainMenuClickListener(this,10));
                                                                                                                                                                                binding.deleteButton.setOnClickListener(new MainMenuClickListener(this,11));

                                                                                                                                                                                // The search view's built-in search button is found
                                                                                                                                                                                // by its AppCompat id, and its image is replaced
                                                                                                                                                                                // with R.drawable.find.
                                                                                                                                                                                ImageView icon = binding.searchView.findViewById(androidx.appcompat.R.id.search_button);
                                                                                                                                                                                icon.setImageResource(R.drawable.find);
// Disable the search view focus initially
                                                                                                                                                                                binding.searchView.clearFocus();
// Set a query text listener to handle search queries
                                                                                                                                                                                binding.searchView.setOnQueryTextListener(new ConsentInfoListener(this));

                                                                                                                                                                                // The options button gets code 12 and the dim
                                                                                                                                                                                // background code 0. The two permission panels use
                                                                                                                                                                                // their own listener classes instead.
                                                                                                                                                                                binding.buttonOptions.setOnClickListener(new MainMenuClickListener( this,12));
                                                                                                                                                                                binding.newPermissionPanel.setOnClickListener(new ShowPanelClickListener(this));
                                                                                                                                                                                binding.legacyPermissionPanel.setOnClickListener(new ShowButtonsListener(this));
                                                                                                                                                                                binding.dimBackground.setOnClickListener(new MainMenuClickListener( this,0));


                                                                                                                                                                                // "switch" is a private preferences file that here
                                                                                                                                                                                // holds only the theme flag.
                                                                                                                                                                                modePrefs = getSharedPreferences("switch", MODE_PRIVATE);
// Retrieve the saved switch state (if available)
                                                                                                                                                                                boolean isChecked = modePrefs.getBoolean("switchIsOn", false); // false is the default value
// Set the switch state
                                                                                                                                                                                binding.darkModeSwitch.setChecked(isChecked);
                                                                                                                                                                                // Writing back the value just read keeps the stored
                                                                                                                                                                                // flag equal to the switch. On first run the key
                                                                                                                                                                                // does not exist, the default false is read, and
                                                                                                                                                                                // false is written, so the key exists from then on.
                                                                                                                                                                                if (binding.darkModeSwitch.isChecked()) {
                                                                                                                                                                                    modePrefs.edit().putBoolean("switchIsOn", true).apply();
                                                                                                                                                                                    // The checked state goes with MODE_NIGHT_YES and
                                                                                                                                                                                    // the unchecked state with MODE_NIGHT_NO. The label shows
                                                                                                                                                                                    // the name of the other mode, the one the switch
                                                                                                                                                                                    // would change to.
                                                                                                                                                                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                                                                                                                                                                                    // In dark mode the toolbar card is also given the bg
                                                                                                                                                                                    // color, on top of the night-mode coloring above.
                                                                                                                                                                                    binding.mainToolbarLayout.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this,R.color.bg));
                                                                                                                                                                                    binding.darkModeText.setText("White Mode");

                                                                                                                                                                                } else {
                                                                                                                                                                                    modePrefs.edit().putBoolean("switchIsOn", false).apply();
                                                                                                                                                                                    // setDefaultNightMode applies to the whole app. When
                                                                                                                                                                                    // it changes the mode in effect, AppCompat can
                                                                                                                                                                                    // recreate running activities, so onCreate may run
                                                                                                                                                                                    // again.
                                                                                                                                                                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                                                                                                                                                                                    binding.darkModeText.setText("Dark Mode");

                                                                                                                                                                                }
                                                                                                                                                                                // The switch listener is attached only after
                                                                                                                                                                                // setChecked above, so restoring the saved state
                                                                                                                                                                                // does not fire it. Only later changes by the user
                                                                                                                                                                                // reach DarkModeSwitchListener.
                                                                                                                                                                                binding.darkModeSwitch.setOnCheckedChangeListener(new DarkModeSwitchListener(this));
                                                                                                                                                                                binding.floatingButton.setOnClickListener(new ShowFabClickListener(this));
                                                                                                                                                                                // The default sort button is checked before the
                                                                                                                                                                                // group listener exists, so SortOptionCheckListener
                                                                                                                                                                                // is not called for this initial choice.
                                                                                                                                                                                binding.sortRadio.setChecked(true);


                                                                                                                                                                                binding.sortGroup.setOnCheckedChangeListener(new SortOptionCheckListener(this));

                                                                                                                                                                                // Registered with this activity as lifecycle owner,
                                                                                                                                                                                // so the callback is active only while the activity
                                                                                                                                                                                // is at least started and is dropped when it is
                                                                                                                                                                                // destroyed.
                                                                                                                                                                                getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this,1));

                                                                                                                                                                                binding.allowPermit.setOnClickListener(new MainMenuClickListener(this,1));

                                                                                                                                                                                // The extra warning text is shown only on Android 11
                                                                                                                                                                                // and above, the versions that ask for all-files
                                                                                                                                                                                // access through settings.
                                                                                                                                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                                                                                                                                                    binding.warningText4.setVisibility(View.VISIBLE);
                                                                                                                                                                                } else {
                                                                                                                                                                                    binding.warningText4.setVisibility(View.GONE);
                                                                                                                                                                                }
                                                                                                                                                                                // With access already granted, the list is built at
                                                                                                                                                                                // once.
                                                                                                                                                                                if(hasStoragePermission())
                                                                                                                                                                                {
                                                                                                                                                                                    setupPdfRecycler();
                                                                                                                                                                                    binding.allowPermit.setVisibility(View.GONE);

                                                                                                                                                                                }
                                                                                                                                                                                else
                                                                                                                                                                                {
                                                                                                                                                                                    // Reached only when hasStoragePermission is false.
                                                                                                                                                                                    // On Android 11 and above that means all-files
                                                                                                                                                                                    // access is off.
                                                                                                                                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                                                                                                                                                        if (!Environment.isExternalStorageManager()) {
                                                                                                                                                                                            try {
                                                                                                                                                                                                // The per-app settings action is tried first, with a
                                                                                                                                                                                                // package URI that names this app. If launching it
                                                                                                                                                                                                // throws, the catch opens the general
                                                                                                                                                                                                // all-files-access list instead.
                                                                                                                                                                                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                                                                                                                                                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                                                                                                                                                                // String.format produces "package:" followed by this
                                                                                                                                                                                                // app's package name, which points the settings
                                                                                                                                                                                                // screen at this app.
                                                                                                                                                                                                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                                                                                                                                                                                                // startActivityIfNeeded starts the screen for a
                                                                                                                                                                                                // result under code 2000, and onActivityResult picks
                                                                                                                                                                                                // up that code when the user comes back.
                                                                                                                                                                                                startActivityIfNeeded(intent, 2000);
                                                                                                                                                                                            } catch (Exception e) {
                                                                                                                                                                                                // The fallback intent carries no data, so the user
                                                                                                                                                                                                // picks the app from the system list.
                                                                                                                                                                                                Intent intent = new Intent();
                                                                                                                                                                                                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                                                                                                                                                                                startActivityIfNeeded(intent, 2000);
                                                                                                                                                                                            }

// for permission Grant
                                                                                                                                                                                            setupPdfRecycler();
                                                                                                                                                                                            // The list is set up and the allow button hidden as
                                                                                                                                                                                            // soon as the settings screen is launched. When the
                                                                                                                                                                                            // user returns, onActivityResult with code 2000
                                                                                                                                                                                            // repeats these steps if access was given, or shows
                                                                                                                                                                                            // the button again if not.
                                                                                                                                                                                            binding.allowPermit.setVisibility(View.GONE);
                                                                                                                                                                                        }
                                                                                                                                                                                        else
                                                                                                                                                                                        {
                                                                                                                                                                                            Toast.makeText(getApplicationContext(), "Permission not granted", Toast.LENGTH_SHORT).show();
                                                                                                                                                                                            binding.allowPermit.setVisibility(View.VISIBLE);
                                                                                                                                                                                        }


                                                                                                                                                                                    }

                                                                                                                                                                                }

                                                                                                                                                                                // Below Android 11, without both read and write, only
                                                                                                                                                                                // WRITE_EXTERNAL_STORAGE is checked here. The request
                                                                                                                                                                                // uses code 111, which onRequestPermissionsResult
                                                                                                                                                                                // handles.
                                                                                                                                                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !hasStoragePermission()) {
                                                                                                                                                                                    // When write is already granted, the list is built
                                                                                                                                                                                    // at once. Otherwise the request below goes out and
                                                                                                                                                                                    // the allow button stays visible until a grant
                                                                                                                                                                                    // arrives in onRequestPermissionsResult.
                                                                                                                                                                                    if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                                                                                                                                                                    {
                                                                                                                                                                                        setupPdfRecycler();
                                                                                                                                                                                        binding.allowPermit.setVisibility(View.GONE);
                                                                                                                                                                                    }
                                                                                                                                                                                    else
                                                                                                                                                                                    {
                                                                                                                                                                                        //Get permission
                                                                                                                                                                                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, 111);
                                                                                                                                                                                        binding.allowPermit.setVisibility(View.VISIBLE);
                                                                                                                                                                                    }
                                                                                                                                                                                }

                                                                                                                                                                                binding.allowPermit.setOnClickListener(new MainMenuClickListener(this,2));

                                                                                                                                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                                                                                                                                                    binding.warningText4.setVisibility(View.VISIBLE);
                                                                                                                                                                                } else {
                                                                                                                                                                                    binding.warningText4.setVisibility(View.GONE);
                                                                                                                                                                                }

                                                                                                                                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                                                                                                                                                    binding.newPermissionPanel.setVisibility(View.VISIBLE);
                                                                                                                                                                                } else {
                                                                                                                                                                                    binding.newPermissionPanel.setVisibility(View.GONE);
                                                                                                                                                                                }

                                                                                                                                                                                // The camera, images, docs and menu buttons get
                                                                                                                                                                                // codes 3 to 6. The camera card uses a
                                                                                                                                                                                // ToggleClickListener instead of a coded one.
                                                                                                                                                                                binding.cameraButton.setOnClickListener(new MainMenuClickListener(this,3));
                                                                                                                                                                                binding.imagesButton.setOnClickListener(new MainMenuClickListener( this,4));
                                                                                                                                                                                binding.docsButton.setOnClickListener(new MainMenuClickListener( this,5));
                                                                                                                                                                                binding.cameraCard.setOnClickListener(new ToggleClickListener(this));
                                                                                                                                                                                binding.menuButton.setOnClickListener(new MainMenuClickListener( this,6));




                                                                                                                                                                                // "MyPrefss" holds the ad flag under "isAdsRemoved".
                                                                                                                                                                                // A key that was never written reads as false.
                                                                                                                                                                                adPrefs = getSharedPreferences("MyPrefss", Context.MODE_PRIVATE);
                                                                                                                                                                                boolean isAdsStopped = adPrefs.getBoolean("isAdsRemoved", false);
                                                                                                                                                                                Log.d("isAdsStopped", "Database isAdsStopped: "+isAdsStopped);

                                                                                                                                                                                // The clock check runs only while the flag is true.
                                                                                                                                                                                // With ads on, no time values are read or stored.
                                                                                                                                                                                if (isAdsStopped) {
                                                                                                                                                                                    // Get start time and elapsedRealtime from SharedPreferences
                                                                                                                                                                                    SharedPreferences prefs = getSharedPreferences("CountdownPrefs", Context.MODE_PRIVATE);
                                                                                                                                                                                    // -1 marks a missing value, and both keys must be
                                                                                                                                                                                    // present before the two clocks are compared.
                                                                                                                                                                                    long savedStartTime = prefs.getLong("startTime", -1);
                                                                                                                                                                                    long savedElapsedRealtime = prefs.getLong("elapsedRealtime", -1);

                                                                                                                                                                                    if (savedStartTime != -1 && savedElapsedRealtime != -1) {
                                                                                                                                                                                        // Calculate the time difference since the start time based on both system clock and elapsedRealtime
                                                                                                                                                                                        long currentTime = System.currentTimeMillis();
                                                                                                                                                                                        long currentElapsedRealtime = SystemClock.elapsedRealtime();

                                                                                                                                                                                        // Wall time and elapsed time should advance by the
                                                                                                                                                                                        // same amount, so this sum stays near 0. For
                                                                                                                                                                                        // example, take a saved start of 1,000,000 and a
                                                                                                                                                                                        // saved elapsed time of 5,000. A minute later
                                                                                                                                                                                        // elapsed is 65,000 and wall is 1,060,000, giving
                                                                                                                                                                                        // 60,000 + 1,000,000 - 1,060,000 = 0. Had the wall
                                                                                                                                                                                        // clock been moved two minutes ahead, wall would
                                                                                                                                                                                        // read 1,180,000 and the result would be -120,000,
                                                                                                                                                                                        // past the limit.
                                                                                                                                                                                        long timeSinceSetup = (currentElapsedRealtime - savedElapsedRealtime) + savedStartTime - currentTime;

                                                                                                                                                                                        // Check if system time was manipulated (if the time difference is too large)
                                                                                                                                                                                        if (Math.abs(timeSinceSetup) > 60000) {  // Allow a 1-minute buffer
                                                                                                                                                                                            // Re-enable ads if system time was manipulated
                                                                                                                                                                                            SharedPreferences.Editor editor = adPrefs.edit();
                                                                                                                                                                                            // The flag turns false, so later launches skip the
                                                                                                                                                                                            // clock check. The saved start values stay in
                                                                                                                                                                                            // CountdownPrefs.
                                                                                                                                                                                            editor.putBoolean("isAdsRemoved", false);
                                                                                                                                                                                            editor.apply();


                                                                                                                                                                                            // Show a Toast message (Long Toast for a longer display time)
                                                                                                                                                                                            Toast.makeText(this, "Please set your current date and time else ads will start running again.", Toast.LENGTH_LONG).show();
                                                                                                                                                                                        } else {
                                                                                                                                                                                            // No manipulation, keep ads removed
                                                                                                                                                                                            SharedPreferences.Editor editor = adPrefs.edit();
                                                                                                                                                                                            // This writes true, which the flag already held. The
                                                                                                                                                                                            // saved times are left as they were, so later checks
                                                                                                                                                                                            // still measure from the first recorded pair.
                                                                                                                                                                                            editor.putBoolean("isAdsRemoved", true);
                                                                                                                                                                                            editor.apply();
                                                                                                                                                                                        }
                                                                                                                                                                                    } else {
                                                                                                                                                                                        // If no previous time is saved, record the current system time and elapsedRealtime as the start time
                                                                                                                                                                                        long currentTime = System.currentTimeMillis();
                                                                                                                                                                                        long currentElapsedRealtime = SystemClock.elapsedRealtime();
                                                                                                                                                                                        // First run with the flag on: both clocks are stored
                                                                                                                                                                                        // together as the reference pair that the check
                                                                                                                                                                                        // above compares against on later launches.
                                                                                                                                                                                        prefs.edit().putLong("startTime", currentTime)
                                                                                                                                                                                                .putLong("elapsedRealtime", currentElapsedRealtime)
                                                                                                                                                                                                .apply();
                                                                                                                                                                                    }
                                                                                                                                                                                }


                                                                                                                                                                                // The root reference comes from DatabaseProvider.
                                                                                                                                                                                // The child key is chosen below from the auth
                                                                                                                                                                                // result.
                                                                                                                                                                                DatabaseRef rootRef = DatabaseProvider.getInstance().getReference();

                                                                                                                                                                                // The returned string is used as the child key. When
                                                                                                                                                                                // it is null, no listener is attached and only an
                                                                                                                                                                                // error line is logged.
                                                                                                                                                                                String fixedUserId = FirebaseAuth.getInstance().d();
                                                                                                                                                                                if (fixedUserId != null) {
                                                                                                                                                                                    // Listen on the signed-in user's entry
                                                                                                                                                                                    rootRef.child(fixedUserId).addValueListener(new AppCallbackHolder((Object) this,25));
                                                                                                                                                                                } else {
                                                                                                                                                                                    // User is not authenticated
                                                                                                                                                                                    Log.e("checksssss", "User is not authenticated. Cannot access Firebase database.");
                                                                                                                                                                                }


                                                                                                                                                                                // The launching intent decides whether images were
                                                                                                                                                                                // shared in. A plain launch has neither send action,
                                                                                                                                                                                // so both branches are skipped.
                                                                                                                                                                                Intent intent = getIntent();
                                                                                                                                                                                String action = intent.getAction();
                                                                                                                                                                                String type = intent.getType();

                                                                                                                                                                                // type is tested for null first, so the startsWith
                                                                                                                                                                                // call below cannot throw.
                                                                                                                                                                                if (android.content.Intent.ACTION_SEND.equals(action) && type != null) {
                                                                                                                                                                                    // Only image MIME types lead to the naming dialog.
                                                                                                                                                                                    // Other shared types skip it but still reach the ad
                                                                                                                                                                                    // call.
                                                                                                                                                                                    if (type.startsWith("image/")) {
                                                                                                                                                                                        imageUris.clear();
                                                                                                                                                                                        // For a single share, EXTRA_STREAM carries one Uri.
                                                                                                                                                                                        // A null extra leaves imageUris empty and opens no
                                                                                                                                                                                        // dialog. Otherwise a fresh list holding only this
                                                                                                                                                                                        // Uri replaces the cleared one.
                                                                                                                                                                                        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                                                                                                                                                                                        if (imageUri != null) {
                                                                                                                                                                                            imageUris = new ArrayList<>();
                                                                                                                                                                                            imageUris.add(imageUri);
                                                                                                                                                                                            showFileNameDialog();
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                    // AdManager.show runs for every ACTION_SEND that
                                                                                                                                                                                    // carries a type, whether or not it held an image,
                                                                                                                                                                                    // and is called after the naming dialog has been
                                                                                                                                                                                    // opened.
                                                                                                                                                                                    AdManager.show(this, new ConsentCallback(1));

                                                                                                                                                                                } else if (android.content.Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                                                                                                                                                                                    if (type.startsWith("image/")) {
                                                                                                                                                                                        imageUris.clear();
                                                                                                                                                                                        // For several images the extra is an ArrayList of
                                                                                                                                                                                        // Uris that replaces the field outright. If the
                                                                                                                                                                                        // extra is absent, the field becomes null and no
                                                                                                                                                                                        // dialog opens.
                                                                                                                                                                                        imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                                                                                                                                                                                        if (imageUris != null) {
                                                                                                                                                                                            // Process imageUris
                                                                                                                                                                                            showFileNameDialog();
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                    // As with a single share, the ad call runs whether
                                                                                                                                                                                    // or not the shared items were images.
                                                                                                                                                                                    AdManager.show(this, new ConsentCallback(1));
                                                                                                                                                                                }


                                                                                                                                                                                // registerForActivityResult has to be called before
                                                                                                                                                                                // the activity reaches the started state, so the
                                                                                                                                                                                // picker launcher is registered here during onCreate
                                                                                                                                                                                // and not when the button is clicked.
                                                                                                                                                                                ActivityResultContracts.StartActivityForResult pickContract = new ActivityResultContracts.StartActivityForResult();
                                                                                                                                                                                // Results of any launch made through this launcher
                                                                                                                                                                                // come back to an ImagePickerCallback built with
                                                                                                                                                                                // this activity.
                                                                                                                                                                                ActivityResultLauncher<Intent> launcher = this.registerForActivityResult(pickContract, new ImagePickerCallback(this));

                                                                                                                                                                                // The pick button's listener is given the launcher
                                                                                                                                                                                // and the code 1. The scan button below gets code 7
                                                                                                                                                                                // on a MainMenuClickListener.
                                                                                                                                                                                binding.pickButton.setOnClickListener(new SimpleClickListener(launcher,1));
                                                                                                                                                                                binding.scanButton.setOnClickListener(new MainMenuClickListener(this,7));



                                                                                                                                                                                // The explicit return keeps the success path from
                                                                                                                                                                                // falling through to the throw that follows the
                                                                                                                                                                                // nested blocks.
                                                                                                                                                                                return;
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. id still holds that view's id, and getResourceName
        // turns it into the full resource name for the exception message.
        String valueOf = binding1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(valueOf));
    }

    // Whenever the screen goes to the background with storage access, selection mode ends, so a
    // return starts with nothing selected. The file list itself is kept.
    @Override
    public final void onPause() {
        super.onPause();
        if(hasStoragePermission())
        {
            resetPdfList();
        }

    }

    // Handles two runtime requests: 333, whose results are read as read and write, and 111, the
    // write-only request that onCreate sends below Android 11. An empty results array changes
    // nothing in either branch.
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 333)
        {
            if (grantResults.length > 0) {
                // Index 0 is taken as read and index 1 as write, so this branch expects two
                // results in that order.
                boolean READ_EXTERNAL_STORAGE = grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED;
                boolean WRITE_EXTERNAL_STORAGE = grantResults[1] ==
                        PackageManager.PERMISSION_GRANTED;
                // Both must be granted. On success the list is built and the two warning views are
                // hidden; otherwise they are shown and a toast appears.
                if (READ_EXTERNAL_STORAGE && WRITE_EXTERNAL_STORAGE) {
                    setupPdfRecycler();
                    binding.warningText6.setVisibility(View.GONE);
                    binding.warningText7.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), "Permission not granted", Toast.LENGTH_SHORT).show();
                    binding.warningText6.setVisibility(View.VISIBLE);
                    binding.warningText7.setVisibility(View.VISIBLE);

                }
            }
        }

        if(requestCode == 111)
        {
            // Only the first result is checked, matching the single permission in the code 111
            // request.
            if ((grantResults.length > 0) && (grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED)) {
                binding.allowPermit.setVisibility(View.GONE);
                // The refresh is posted with a 5 ms delay on a Handler bound to the calling
                // thread's looper, so it runs after this callback returns. RefreshRunnable gets
                // code 0.
                new Handler().postDelayed(new RefreshRunnable(this,0), 5);
                Toast.makeText(this, "Storage Permission Granted", Toast.LENGTH_SHORT).show();

            } else {
                binding.allowPermit.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();

            }

        }


    }

    // Re-reads MediaStore on every resume while access is granted and swaps the adapter's contents
    // in place. The local pdfFiles hides the field of the same name. Because the adapter's files
    // list is the field's list, clear and addAll change the field too. Before setupPdfRecycler has
    // run there is no adapter, and the query result is dropped.
    @Override
    public final void onResume() {
        super.onResume();
        if(hasStoragePermission())
        {
            ArrayList<FileItem> pdfFiles = queryPdfFiles();

            if (pdfAdapter != null) {
                pdfAdapter.files.clear();
                pdfAdapter.files.addAll(pdfFiles);
                // The list was changed directly and not through the adapter's item methods, so the
                // whole data set is reported as changed and every row is rebound.
                pdfAdapter.notifyDataSetChanged();
            }
        }

    }

    // Posts a RefreshRunnable with code 1 five milliseconds later, on every start, including
    // returns from other screens.
    @Override
    public final void onStart() {
        super.onStart();
        new Handler().postDelayed(new RefreshRunnable(this,1), 5);
    }

    // Ends selection mode. It does nothing until setupPdfRecycler has made an adapter with a files
    // list. Then it hides the warning and empty cards, clears the adapter's selection and the list
    // getSelectedItems returns, empties this activity's selectedItems and rebinds every row.
    public final void resetPdfList(){
        if (pdfAdapter != null && pdfAdapter.files != null) {
            isSelecting = false;
            binding.warningCard.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
            pdfAdapter.clearSelection();
            pdfAdapter.getSelectedItems().clear();
            selectedItems.clear();
            pdfAdapter.notifyDataSetChanged();
        }

    }


    // Holds the dialog made by showFileNameDialog; each call replaces it with a new one.
    public Dialog fileNameDialog;
    public Dialog ratingDialog;
    // Asks for a name for a PDF made from imageUris. It opens a titleless dialog whose text field
    // is prefilled with "ImagesToPdf_" and the current time in milliseconds. The save button's
    // listener gets the text field, and the cancel button gets code 8.
    public final void showFileNameDialog() {

        // Create a new dialog
        fileNameDialog = new Dialog(this);
        // requestWindowFeature must come before setContentView, or Android throws, so the title
        // bar is removed first.
        fileNameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fileNameDialog.setContentView(R.layout.dialog_viewer);
        // The title, text field and both buttons are found in the dialog_viewer layout just set. A
        // missing id gives null, and the calls below would then fail.
        TextView title = fileNameDialog.findViewById(R.id.title);
        TextInputLayout fileNameEditText = fileNameDialog.findViewById(R.id.textField);
        CardView saveButton = fileNameDialog.findViewById(R.id.buttonSave);
        CardView cancelButton = fileNameDialog.findViewById(R.id.buttondismiss);


        // In night mode only the title color changes, to white. The rest of the dialog keeps the
        // layout's colors.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {

            title.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.white));

        }


        // Get the current time in milliseconds
        long currentTimeMillis = System.currentTimeMillis();

        // Convert milliseconds to string
        String currentTimeString = String.valueOf(currentTimeMillis);

        // The millisecond suffix makes two suggested names differ unless both dialogs open within
        // the same millisecond.
        fileNameEditText.getEditText().setText("ImagesToPdf_"+currentTimeString );


        // The listener receives the TextInputLayout rather than its text, so it can read whatever
        // the user has typed when save is pressed. The trailing 0 is its code.
        saveButton.setOnClickListener(new DialogActionClickListener(this,fileNameEditText,0));

        cancelButton.setOnClickListener(new MainMenuClickListener(this,8));

        fileNameDialog.show();
        // Size, background and gravity are set on the window after show(). It spans the full
        // width, wraps its height, sits centered, and its default background is replaced with a
        // transparent one.
        fileNameDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        fileNameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fileNameDialog.getWindow().setGravity(Gravity.CENTER);
    }



    // Runs a fresh query and builds a new adapter over the result each time, then attaches it with
    // a vertical LinearLayoutManager. pdfFiles is handed over as adapter.files, so the activity
    // and the adapter share one list. The thumbnail cache starts as an empty map on every call, so
    // thumbnails held by an earlier adapter are not carried over.
    public final void setupPdfRecycler(){
        // Returns early for any call that arrives before onCreate has built the binding.
        if (binding == null) return;


        pdfFiles = queryPdfFiles();


        FileListAdapter adapter = new FileListAdapter();
        adapter.activity = this;
        adapter.files = pdfFiles;
        adapter.thumbnailLoader = new ThumbnailLoader(2);
        adapter.thumbnailCache = new HashMap<>();
        // The ImagePickerCallback class also serves as the adapter's selection listener, built
        // here with this activity.
        adapter.selectionListener = new ImagePickerCallback(this);
        pdfAdapter = adapter;
        binding.pdfRecycler.setAdapter(pdfAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.pdfRecycler.setLayoutManager(layoutManager);

        // Scroll events on the list go to a ScrollListener with code 0.
        binding.pdfRecycler.addOnScrollListener(new ScrollListener(this,0));
    }

    // Reads every MediaStore file row whose MIME type is the one MimeTypeMap gives for "pdf", most
    // recently added first. Each row becomes a FileItem with path, name, size text, modified time
    // and file URI. A null cursor or an empty result shows a toast and returns an empty list,
    // never null.
    public final ArrayList<FileItem> queryPdfFiles() {
        ArrayList<FileItem> items = new ArrayList<>();
        String pdfMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
        // The selection uses a ? placeholder with the MIME type as its argument, so the value is
        // bound and not pasted into the query text.
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ?";
        String[] selectionArgs = {pdfMimeType};
        String sortBy = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

        // No projection is passed to the query, so every column comes back, and each needed one is
        // found by these names.
        String dataPathKey = MediaStore.Files.FileColumns.DATA;
        String dataModifiedKey = MediaStore.Files.FileColumns.DATE_MODIFIED;
        String dataTitleKey = MediaStore.Files.FileColumns.DISPLAY_NAME;
        String fileSizeKey = MediaStore.Files.FileColumns.SIZE;

        Uri contentUri = null;
        // From Android 10 the VOLUME_EXTERNAL constant names the external volume. Older versions
        // pass the name "external" directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }

        // try-with-resources closes the cursor on every exit, including a thrown exception. A null
        // cursor is allowed, because Java skips closing a null resource.
        try (Cursor cursor = getContentResolver()
                .query(
                        contentUri,
                        null,
                        selection,
                        selectionArgs,
                        sortBy)) {
            // moveToFirst is false for an empty cursor, so both a null result and zero rows end in
            // the toast.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // The Range lint warning is silenced. getColumnIndex returns -1 for a column
                    // that is not present, and getString would then fail.
                    @SuppressLint("Range")
                    String path = cursor.getString(cursor.getColumnIndex(dataPathKey));

                    @SuppressLint("Range")
                    String displayName = cursor.getString(cursor.getColumnIndex(dataTitleKey));

                    // SIZE is read as a String, so each item keeps its byte count as text.
                    @SuppressLint("Range")
                    String fileSize = cursor.getString(cursor.getColumnIndex(fileSizeKey));
                    @SuppressLint("Range")
                    String dateModified = cursor.getString(cursor.getColumnIndex(dataModifiedKey));
                    // DATE_MODIFIED in MediaStore counts seconds since the epoch. The value stays
                    // null when the column is null, and a non-numeric value would make
                    // Long.valueOf throw.
                    Long lastModified = null;
                    if(dateModified != null)
                    {
                        lastModified = Long.valueOf(dateModified);
                    }
                    FileItem item = new FileItem();
                    item.path = path;
                    item.lastModified = lastModified;
                    // The DATA path feeds both the fallback name and the file URI.
                    File eachFile = new File(path);

                    String fileNameEx = eachFile.getName();
                    Log.d("checksssssss",""+fileNameEx);
                    // From Android 10 the name is MediaStore's DISPLAY_NAME. Before that it is the
                    // last part of the DATA path, for example "report.pdf" from
                    // "/storage/emulated/0/Download/report.pdf".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        item.fileName = displayName;
                    } else {
                        item.fileName = fileNameEx;
                    }

                    // Uri.fromFile gives a file-scheme URI. openPdf builds a separate content URI
                    // through FileProvider when a file is opened.
                    Uri uri = Uri.fromFile(eachFile);
                    item.uri = uri;
                    item.fileSize = fileSize;
                    items.add(item);
                } while (cursor.moveToNext());
            } else {
                // The toast is shown from inside the query, so every caller, including onResume,
                // shows it when nothing is found.
                Toast.makeText(this, "There is no PDF Files found on your device", Toast.LENGTH_SHORT).show();
            }
        }
        return items;
    }

    // Returns the bitmap turned to match the EXIF orientation of the image at uri, applied as a
    // rotation matrix in createBitmap. Only the tag is read from the stream; the pixels come from
    // the bitmap passed in. A 4000x3000 bitmap tagged ROTATE_90 comes back as 3000x4000. An
    // IOException while opening or reading is printed, and the input bitmap is returned unchanged.
    public final Bitmap fixImageRotation(Uri uri, Bitmap bitmap) {
        // try-with-resources closes the input stream whether the rotation succeeds or throws.
        try (InputStream input = getContentResolver().openInputStream(uri)) {
            ExifInterface ei;
            // The InputStream constructor of android.media.ExifInterface exists only from API 24,
            // which is what the test for greater than 23 selects.
            if (Build.VERSION.SDK_INT > 23)
                ei = new ExifInterface(input);
            else
                ei = null;

            // Only the three pure rotations are mapped. Normal, mirrored and transposed
            // orientation values, and API 23 or lower, where no stream can be read, leave the
            // angle at 0.
            int orientation = ei == null ? ExifInterface.ORIENTATION_NORMAL
                    : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int rotationAngle = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
            }

            Matrix matrix = new Matrix();
            // With an angle of 0 the matrix stays identity, so unrotated images still pass through
            // createBitmap.
            matrix.postRotate(rotationAngle);
            // The true flag filters while transforming. Width and height are the source's full
            // size, and for 90 and 270 the matrix swaps them in the result.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // Opens a file in PdfView after two checks. The name must end in ".pdf" exactly, so
    // "Report.PDF" gets the "No Pdf file exist" toast. The file must also exist on disk. The
    // viewer receives the file name, the content URI as a string, the absolute path and
    // isAddShown.
    public final void openPdf(File file) {
        if (file.toString().endsWith(".pdf")) {
            // The authority is the package name plus ".fileprovider" and must match the provider
            // declared for this app. getUriForFile throws IllegalArgumentException for a file
            // outside that provider's configured paths. The URI is built before the existence
            // check, so that can happen even for a file that has since been deleted.
            Uri contentUri = FileProvider.getUriForFile(MainActivity.this, getApplicationContext().getPackageName() + ".fileprovider", file);
            if (file.exists()) {
                Intent intent = new Intent(MainActivity.this, PdfView.class);

                // Both the content URI string under "path" and the plain absolute path under
                // "newPath" go to the viewer, so it can use whichever form it needs.
                intent.putExtra("FileName_pdf", file.getName());
                intent.putExtra("path", contentUri.toString());
                intent.putExtra("newPath",file.getAbsolutePath());
                intent.putExtra("isAddShown",isAddShown);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                Log.d("PdfViewfiles","sharepath: "+file.getAbsolutePath()+" "+contentUri.toString()+" "+file.getName());


            } else {
                // A file that MediaStore still lists but that is gone from disk ends up here
                // rather than opening an empty viewer.
                Toast.makeText(MainActivity.this, "This file is either deleted or removed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MainActivity.this, "No Pdf file exist", Toast.LENGTH_SHORT).show();
        }
    }



}
