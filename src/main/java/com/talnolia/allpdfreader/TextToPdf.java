/*
 * Hosts a text editor screen whose formatting toolbar and save action lead into a PDF flow.
 * onCreate checks the inflated layout for each required view, builds the binding, styles the
 * status bar and night-mode colors, and wires each toolbar icon to a shared listener class told
 * apart by an integer code. The public flags hold the formatting state: applyTextGravity turns the
 * two alignment flags into the editor's gravity, and setImageTint marks an icon as active.
 * showSaveDialog and sharePdfFile form the save path, and sharePdfFile opens a finished file in
 * PdfView.
 */
package com.talnolia.allpdfreader;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.filelist.BackPressCallback;
import app.filelist.BaseActivity;
import app.filelist.TextToPdfActionListener;
import app.filelist.TextToPdfSaveClickListener;
import app.filelist.EditorTextWatcher;
import app.filelist.DismissDialogClickListener;

import binding.ActivityTextToPdfBinding;
import androidx.core.content.ContextCompat;
import database.InsetsListener;
import views.ViewFinder;
import androidx.core.view.ViewCompat;

import java.io.File;

public class TextToPdf extends BaseActivity {
    // UI Components
    public ImageView boldButton, italicButton, underlineButton, centerAlignButton,
            rightAlignButton, highlightButton, saveButton;
    /**
     * Multi-line editor field whose horizontal gravity is rewritten each time applyTextGravity is
     * called.
     */
    public EditText editText;

    // State Flags
    public boolean isBoldEnabled = false, isItalicEnabled = false, isUnderlineEnabled = false;
    /**
     * Formatting state kept in public fields; of these, only the two alignment flags are read in
     * this class, by applyTextGravity.
     */
    public boolean isCenterAligned = false, isRightAligned = false, isHighlightEnabled = false;
    /**
     * Forwarded to PdfView under the extra key "isAddShown" when sharePdfFile opens a file.
     */
    public boolean isAdsShown = false;
    public int caretPosition = 0;

    public ActivityTextToPdfBinding viewBinding;

    /**
     * Static, so it takes the activity explicitly, both as the dialog's context and as the target
     * of the create listener. A new dialog is built on every call, and only the cancel listener
     * keeps a reference to it so it can dismiss it.
     */
    public static void showSaveDialog(TextToPdf pdf) {
        Dialog dialog = new Dialog(pdf);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492899);

        TextView createButton = dialog.findViewById(2131296459);
        TextView cancelButton = dialog.findViewById(2131296380);

        // Code 1 separates this create action from the toolbar save icon, which uses the same
        // listener class with code 0.
        createButton.setOnClickListener(new TextToPdfSaveClickListener(pdf, 1));
        cancelButton.setOnClickListener(new DismissDialogClickListener(dialog, 5));
        dialog.show();
        // These window settings come after show(); they make the dialog span the full width, fit
        // its height to the content and drop the default window background so only the layout's
        // own drawing shows.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the root can be checked and cast before it becomes the
        // content view.
        View view = getLayoutInflater().inflate(2131492895, null, false);

        // Every required view of the layout must exist before the binding is built
        CardView topimg = null;
        // Holds the first ID found missing. The else-if chain stops at the first gap, so only one
        // name is reported even if several views are absent, and topimg is non-null only once
        // every earlier check has passed.
        int missingId = 0;
        if (ViewFinder.findChild(view, R.id.option) == null) {
            missingId = R.id.option;
        } else if (ViewFinder.findChild(view, R.id.opention) == null) {
            missingId = R.id.opention;
        } else if (ViewFinder.findChild(view, R.id.download_to_pdf) == null) {
            missingId = R.id.download_to_pdf;
        } else if (ViewFinder.findChild(view, R.id.italic) == null) {
            missingId = R.id.italic;
        } else if ((topimg = (CardView) ViewFinder.findChild(view, R.id.topimg)) == null) {
            missingId = R.id.topimg;
        } else if (ViewFinder.findChild(view, R.id.editTextTextMultiLine) == null) {
            missingId = R.id.editTextTextMultiLine;
        } else if (ViewFinder.findChild(view, R.id.left) == null) {
            missingId = R.id.left;
        } else if (ViewFinder.findChild(view, R.id.newstylee) == null) {
            missingId = R.id.newstylee;
        } else if (ViewFinder.findChild(view, 2131296616) == null) {
            missingId = 2131296616;
        } else if (ViewFinder.findChild(view, 2131296784) == null) {
            missingId = 2131296784;
        } else if (ViewFinder.findChild(view, R.id.underline) == null) {
            missingId = R.id.underline;
        }
        if (missingId != 0) {
            // Turns the numeric ID into its resource name, in package:id/name form, so the
            // exception message names the view instead of a bare number.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The cast assumes the layout root is a RelativeLayout; the same object is passed twice to
        // the binding, and the night-mode branch below recolors it through viewBinding.rootLayout.
        RelativeLayout rootLayout = (RelativeLayout) view;
        viewBinding = new ActivityTextToPdfBinding(rootLayout, topimg, rootLayout);
        setContentView(rootLayout);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rvv), new InsetsListener(3));

        // From API 30 the WindowInsetsController clears APPEARANCE_LIGHT_STATUS_BARS (appearance 0
        // under that mask), which gives light status-bar icons; older releases clear the matching
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR bit instead.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        } else {
            View decorView = getWindow().getDecorView();
            // Only that one bit is removed, so the other visibility flags stay: for example, flags
            // 0x2100 become 0x0100.
            int flags = decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }

        // Masking keeps only the night bits: a uiMode of 0x21 gives 0x20, which equals
        // UI_MODE_NIGHT_YES; in day mode nothing is recolored and the layout's own colors stay.
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            viewBinding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black4));
            viewBinding.topimg.setCardBackgroundColor(ContextCompat.getColor(this, R.color.black4));
        }

        // Initialize views
        editText = findViewById(R.id.editTextTextMultiLine);
        // The IDs do not follow the field names one to one: R.id.italic feeds boldButton,
        // R.id.newstylee feeds italicButton and R.id.left feeds highlightButton, so keep this
        // mapping in mind when the layout changes.
        boldButton = findViewById(R.id.italic);
        italicButton = findViewById(R.id.newstylee);
        underlineButton = findViewById(R.id.underline);
        centerAlignButton = findViewById(R.id.option);
        rightAlignButton = findViewById(R.id.opention);
        highlightButton = findViewById(R.id.left);
        saveButton = findViewById(R.id.download_to_pdf);
        CardView topImageCardView = findViewById(R.id.topimg);

        // Set click listeners
        topImageCardView.setOnClickListener(new TextToPdfActionListener(this, 0));
        saveButton.setOnClickListener(new TextToPdfSaveClickListener(this, 0));
        boldButton.setOnClickListener(new TextToPdfActionListener(this, 1));
        italicButton.setOnClickListener(new TextToPdfActionListener(this, 2));
        underlineButton.setOnClickListener(new TextToPdfActionListener(this, 3));
        highlightButton.setOnClickListener(new TextToPdfActionListener(this, 4));
        centerAlignButton.setOnClickListener(new TextToPdfActionListener(this, 5));
        rightAlignButton.setOnClickListener(new TextToPdfActionListener(this, 6));

        editText.addTextChangedListener(new EditorTextWatcher(this, 0));

        // The callback is registered with this activity as its lifecycle owner, so the dispatcher
        // removes it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 2));
    }

    /**
     * Opens a finished PDF in PdfView instead of sending it to another app. The suffix test runs
     * on the full path string and is case-sensitive, so "notes.PDF" gets the "No Pdf file exist"
     * toast before any URI is built.
     */
    public final void sharePdfFile(File pdfFile) {
        if (!pdfFile.toString().endsWith(".pdf")) {
            Toast.makeText(this, "No Pdf file exist", Toast.LENGTH_SHORT).show();
            return;
        }

        // The authority is the package name plus ".fileprovider" and has to match the app's
        // declared FileProvider. getUriForFile throws IllegalArgumentException for a file outside
        // that provider's configured paths, and it runs before the exists() check.
        Uri pdf = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", pdfFile);
        if (pdfFile.exists()) {
            Intent intent = new Intent(this, PdfView.class);
            intent.putExtra("FileName_pdf", pdfFile.getName());
            // Both forms of the location are sent: the content URI string under "path" and the raw
            // absolute path under "newPath". The read-permission flag lets the receiver open the
            // content URI.
            intent.putExtra("path", pdf.toString());
            intent.putExtra("newPath", pdfFile.getAbsolutePath());
            intent.putExtra("isAddShown", isAdsShown);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);

            Log.d("PdfViewfiles", "sharepath: " + pdfFile.getAbsolutePath() + " " + pdf.toString() + " " + pdfFile.getName());
        } else {
            Toast.makeText(this, "This file is either deleted or removed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks a toolbar icon as active by tinting it holo blue; passing false removes any filter and
     * brings back the drawable's own colors.
     */
    public final void setImageTint(ImageView imageView, boolean enabled) {
        if (enabled) {
            imageView.setColorFilter(ContextCompat.getColor(this, android.R.color.holo_blue_light));
        } else {
            imageView.clearColorFilter();
        }
    }

    /**
     * The test order is center, then right, then start, so center wins when both alignment flags
     * are set, and with both cleared the text goes back to start.
     */
    public final void applyTextGravity() {
        if (isCenterAligned) {
            editText.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (isRightAligned) {
            editText.setGravity(Gravity.END);
        } else {
            editText.setGravity(Gravity.START);
        }
    }
}
