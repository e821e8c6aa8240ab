/*
 * onCreate builds the viewer in a fixed order. First come the binding and prefs, then the document
 * source from the intent, then the listeners, back handler and timer. Last comes the load request,
 * whose callbacks need the binding already set. Load failures come back to onError, which either
 * shows the message or opens a password dialog; PasswordErrorListener later forwards retry
 * failures to the same method. showFileMenu is static and wires the overflow rows.
 */
package com.talnolia.allpdfreader;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import app.filelist.BackPressHandler;
import app.filelist.BaseActivity;
import app.filelist.DialogActionClickListener;
import app.filelist.DialogClickListener;
import app.filelist.PdfFileClickListener;
import app.filelist.PdfFileRetryClickListener;
import app.filelist.PdfViewActionListener;
import app.filelist.SplashCountdownTimer;
import app.filelist.ToggleClickListener;
import app.filelist.UriToFileResolver;
import app.signin.AppCallbackHolder;

import binding.ActivityPdfViewBinding;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.shockwave.pdfium.PdfPasswordException;

import database.DatabaseProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import links.PageLinkHandler;
import listeners.LoadCompleteListener;
import loader.DocumentRequest;

/**
 * The PDF viewer. It opens the document that MainActivity, TextToPdf or the file list pass in
 * the extras "FileName_pdf", "path" (the URI string), "newPath" (the file path) and
 * "isAddShown", or that another app sends with VIEW (data) or SEND (EXTRA_STREAM).
 */
public class PdfView extends BaseActivity implements OnErrorListener {
    public ActivityPdfViewBinding binding;
    public String uriString;
    public String filePath;
    /**
     * Set only for documents from other apps whose uri resolves to a file; filePath covers in-app
     * opens, and either may stay null.
     */
    public String sharedFilePath;
    public String pdfFileName;
    public boolean isNightMode;
    public boolean isHorizontalMode;
    /**
     * Each map holds a single entry, under "sd" and "mm" respectively, set in onCreate from the
     * matching boolean.
     */
    public Map<String, Boolean> nightModeSettings = new HashMap<>();
    public Map<String, Boolean> scrollModeSettings = new HashMap<>();
    /**
     * Read once in onCreate; later changes to the prefs do not reach this field.
     */
    public boolean isAdsRemoved;
    public boolean isAdsSkipped;
    public boolean timerRunning;
    public CountDownTimer countDownTimer;
    public SharedPreferences adPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before anything else, because every later step reaches its views through
        // binding.
        binding = ActivityPdfViewBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        adPrefs = getSharedPreferences("MyPrefss", MODE_PRIVATE);
        isAdsRemoved = adPrefs.getBoolean("isAdsRemoved", false);
        nightModeSettings.put("sd", isNightMode);
        scrollModeSettings.put("mm", isHorizontalMode);

        Intent intent = getIntent();
        String action = intent.getAction();
        // Any other action, including none, uses the extras path.
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(action)) {
            // A document from another app: its file path, when the URI leads to one, serves
            // printing and sharing.
            Uri uri = Intent.ACTION_SEND.equals(action) ? (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM) : intent.getData();
            uriString = uri.toString();
            // The resolver runs synchronously through call(); a null result means no file could be
            // derived from the uri.
            File file = (File) new UriToFileResolver(this, uri).call();
            if (file != null) {
                sharedFilePath = file.getAbsolutePath();
                pdfFileName = file.getName();
            } else {
                pdfFileName = uri.getLastPathSegment();
            }
        } else {
            pdfFileName = intent.getStringExtra("FileName_pdf");
            uriString = intent.getStringExtra("path");
            filePath = intent.getStringExtra("newPath");
        }
        binding.titleText.setText(pdfFileName);

        binding.backButton.setOnClickListener(new PdfViewActionListener(this, 4));
        // filePath is captured now, so for documents from other apps these two listeners receive
        // null.
        binding.menuButton.setOnClickListener(new PdfFileClickListener(this, filePath));
        binding.hintLayout.setOnClickListener(new PdfFileRetryClickListener(this, filePath));
        binding.pdfViewer.setOnClickListener(new ToggleClickListener(this));
        // The combined flag is passed by value, so later changes to either field do not reach the
        // handler.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, isAdsRemoved || isAdsSkipped));
        // start() returns the timer itself, so the field holds the running timer.
        countDownTimer = new SplashCountdownTimer(this, 0).start();

        // The user's database entry keeps the ad-free flag in adPrefs up to date.
        String userId = FirebaseAuth.getInstance().d();
        // The listener is attached only when a non-null value is returned; otherwise adPrefs keeps
        // whatever it already held.
        if (userId != null) {
            DatabaseProvider.getInstance().getReference().child(userId).addValueListener(new AppCallbackHolder((Object) this, 24));
        }

        // uriString holds either the shared uri or the "path" extra; Uri.parse throws on null, so
        // in-app intents must carry that extra.
        DocumentRequest request = binding.pdfViewer.fromUri(Uri.parse(uriString));
        request.onLoadComplete = new LoadCompleteListener(this);
        request.linkHandler = new PageLinkHandler(binding.pdfViewer);
        request.spacing = 7;
        request.onError = this;
        request.autoSpacing = true;
        // All options are set on the request before load(), which starts the load with them.
        request.load();
    }

    /** A document that needs a password asks for it; any other load error is shown. */
    @Override
    public void onError(Throwable t) {
        // Hidden on every error, so the screen never stays on the loading view.
        binding.loadingLayout.setVisibility(View.GONE);
        if (!(t instanceof PdfPasswordException)) {
            // The "" prefix turns a null message into the text "null" instead of failing.
            Toast.makeText(this, "" + t.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        binding.passwordLayout.setVisibility(View.VISIBLE);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_password);
        TextInputLayout input = dialog.findViewById(R.id.passwordInput);
        // The open button's listener receives both the input field and the dialog, with mode 0.
        dialog.findViewById(R.id.passwordOpen).setOnClickListener(new DialogClickListener(this, input, dialog, 0));
        dialog.show();
    }

    /** Sets the click listeners of the menu's rows. */
    public static void showFileMenu(PdfView pdfView, String filePath) {
        // Mode 4 belongs to the back button, set in onCreate; the menu rows use modes 0 to 3, 5
        // and 6.
        pdfView.binding.nightModeLabel.setOnClickListener(new PdfViewActionListener(pdfView, 0));
        pdfView.binding.goToPageRow.setOnClickListener(new PdfViewActionListener(pdfView, 1));
        pdfView.binding.printRow.setOnClickListener(new PdfViewActionListener(pdfView, 2));
        pdfView.binding.viewModeLabel.setOnClickListener(new PdfViewActionListener(pdfView, 3));
        pdfView.binding.menuOverlay.setOnClickListener(new PdfViewActionListener(pdfView, 5));
        pdfView.binding.vipRow.setOnClickListener(new PdfViewActionListener(pdfView, 6));
        // The share row gets the current intent action, not a PdfViewActionListener mode.
        pdfView.binding.shareRow.setOnClickListener(new DialogActionClickListener(pdfView, pdfView.getIntent().getAction(), 2));
    }
}
