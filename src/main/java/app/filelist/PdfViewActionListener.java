/*
 * Handles the PdfView menu buttons, with the constructor's mode picking the action. Mode 0 toggles
 * night mode, 1 opens a text input dialog, 2 prints the current file, 3 toggles horizontal
 * scrolling, 4 either finishes the viewer or shows a loaded interstitial, 5 only hides the menu,
 * and any other mode opens VipActivity. The toggles keep their state both in viewer fields and in
 * the nightModeSettings and scrollModeSettings maps. Each reload builds a new DocumentRequest from
 * viewer.uriString with the stored password. Most branches end by hiding menuCard and menuOverlay.
 */
package app.filelist;

import ads.AdManager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.allpdfreader.PdfView;
import com.talnolia.allpdfreader.VipActivity;
import com.google.android.material.textfield.TextInputLayout;

import links.PageLinkHandler;
import listeners.LoadCompleteListener;
import loader.DocumentRequest;

public final class PdfViewActionListener implements View.OnClickListener {
    /**
     * Picks the onClick branch: 0 to 5 have their own cases, and any other value opens
     * VipActivity.
     */
    public final int mode;
    public final PdfView viewer;

    public PdfViewActionListener(PdfView viewer, int mode) {
        this.mode = mode;
        this.viewer = viewer;
    }

    /**
     * Each case ends with return, so exactly one action runs per click.
     */
    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // Toggle night mode and reload the document
                if (viewer.isNightMode) {
                    viewer.isNightMode = false;
                    viewer.nightModeSettings.put("sd", Boolean.FALSE);
                    viewer.binding.nightModeLabel.setText("Night Mode");
                } else {
                    viewer.isNightMode = true;
                    viewer.nightModeSettings.put("sd", Boolean.TRUE);
                    viewer.binding.nightModeLabel.setText("Day Mode");
                }
                // The stored password, or an empty string when none was saved, goes into the
                // reload so a protected file can reopen.
                String password = viewer.getSharedPreferences("password", Context.MODE_PRIVATE)
                        .getString("password", "");
                // Both branches reload uriString with the new night setting. The scroll flag is
                // copied only when "mm" is not FALSE, so a missing "mm" takes the second branch.
                if (Boolean.FALSE.equals(viewer.scrollModeSettings.get("mm"))) {
                    // Each reload builds a fresh DocumentRequest from uriString with a new
                    // LoadCompleteListener and PageLinkHandler. load() then starts it with the
                    // settings assigned just before.
                    DocumentRequest configurator = viewer.binding.pdfViewer.fromUri(Uri.parse(viewer.uriString));
                    configurator.onLoadComplete = new LoadCompleteListener(viewer);
                    configurator.linkHandler = new PageLinkHandler(viewer.binding.pdfViewer);
                    configurator.spacing = 7;
                    // Reads the flag back from the map, so the reload follows the value just
                    // stored.
                    configurator.nightMode = Boolean.TRUE.equals(viewer.nightModeSettings.get("sd"));
                    configurator.password = password;
                    configurator.load();
                } else {
                    DocumentRequest configurator = viewer.binding.pdfViewer.fromUri(Uri.parse(viewer.uriString));
                    configurator.onLoadComplete = new LoadCompleteListener(viewer);
                    configurator.linkHandler = new PageLinkHandler(viewer.binding.pdfViewer);
                    configurator.spacing = 7;
                    configurator.nightMode = Boolean.TRUE.equals(viewer.nightModeSettings.get("sd"));
                    configurator.swipeHorizontal = Boolean.TRUE.equals(viewer.scrollModeSettings.get("mm"));
                    configurator.password = password;
                    configurator.load();
                }
                // The menu closes right after load() is called, without waiting for the document
                // to finish loading.
                viewer.binding.menuCard.setVisibility(View.GONE);
                viewer.binding.menuOverlay.setVisibility(View.GONE);
                return;
            }
            case 1: {
                // Dialog with a text input. Cancel goes to DismissDialogClickListener mode 4, and
                // confirm passes the viewer, input and dialog to DialogClickListener mode 1.
                Dialog dialog = new Dialog(viewer);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(2131492923);
                TextInputLayout inputLayout = (TextInputLayout) dialog.findViewById(2131296523);
                TextView cancelButton = (TextView) dialog.findViewById(2131296522);
                TextView confirmButton = (TextView) dialog.findViewById(2131296524);
                inputLayout.setFocusable(true);
                inputLayout.requestFocusFromTouch();
                cancelButton.setOnClickListener(new DismissDialogClickListener(dialog, 4));
                confirmButton.setOnClickListener(new DialogClickListener(viewer, inputLayout, dialog, 1));
                dialog.show();
                // Applied after show(). The window wraps its content, is centered, and has a fully
                // transparent background.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);
                // Hides the menu behind the dialog while the dialog stays open.
                viewer.binding.menuCard.setVisibility(View.GONE);
                viewer.binding.menuOverlay.setVisibility(View.GONE);
                return;
            }
            case 2: {
                // A SEND or VIEW launch action takes the path from sharedFilePath. Any other
                // action, or none, uses filePath.
                String action = viewer.getIntent().getAction();
                String path;
                if (!"android.intent.action.SEND".equals(action) && !"android.intent.action.VIEW".equals(action)) {
                    path = viewer.filePath;
                } else {
                    path = viewer.sharedFilePath;
                }
                // A null or empty path shows a long toast and logs an error instead of printing,
                // and the menu closes in both cases.
                if (path != null && !path.isEmpty()) {
                    PrintManager printManager = (PrintManager) viewer.getSystemService(Context.PRINT_SERVICE);
                    // Any exception while setting up the print job is only logged, and the menu
                    // still closes.
                    try {
                        // The adapter gets the path through its field before print() hands it to
                        // the PrintManager.
                        PdfPrintAdapter printAdapter = new PdfPrintAdapter();
                        printAdapter.filePath = path;
                        // No print attributes are preset, because the builder is used empty.
                        printManager.print("Document", printAdapter, new PrintAttributes.Builder().build());
                    } catch (Exception e) {
                        Log.e("PdfView", "Error while trying to print document", e);
                    }
                    viewer.binding.menuCard.setVisibility(View.GONE);
                    viewer.binding.menuOverlay.setVisibility(View.GONE);
                } else {
                    Toast.makeText(viewer.getApplicationContext(), "Document file path is null or empty",
                            Toast.LENGTH_LONG).show();
                    Log.e("PdfView", "Document file path is null or empty");
                    viewer.binding.menuCard.setVisibility(View.GONE);
                    viewer.binding.menuOverlay.setVisibility(View.GONE);
                }
                return;
            }
            case 3: {
                // Toggle between horizontal and vertical scrolling and reload the document
                viewer.binding.menuCard.setVisibility(View.GONE);
                if (viewer.isHorizontalMode) {
                    viewer.isHorizontalMode = false;
                    // Case 0 reads this "mm" entry to decide whether its reload passes
                    // swipeHorizontal.
                    viewer.scrollModeSettings.put("mm", Boolean.FALSE);
                    viewer.binding.viewModeLabel.setText("Horizontal View");
                } else {
                    viewer.isHorizontalMode = true;
                    viewer.scrollModeSettings.put("mm", Boolean.TRUE);
                    viewer.binding.viewModeLabel.setText("Vertical View");
                }
                String password = viewer.getSharedPreferences("password", Context.MODE_PRIVATE)
                        .getString("password", "");
                String path = viewer.uriString;
                // A null or empty uriString only logs, and the scroll toggle above has already
                // changed by then.
                if (path != null && !path.isEmpty()) {
                    Uri uri = Uri.parse(viewer.uriString);
                    if (uri == null) {
                        Log.e("PdfView", "Failed to parse URI from path");
                    } else {
                        if (Boolean.FALSE.equals(viewer.nightModeSettings.get("mm"))) {
                            // This branch sets no nightMode, so the request keeps its own default
                            // for it.
                            DocumentRequest configurator = viewer.binding.pdfViewer.fromUri(uri);
                            configurator.onLoadComplete = new LoadCompleteListener(viewer);
                            configurator.linkHandler = new PageLinkHandler(viewer.binding.pdfViewer);
                            configurator.spacing = 7;
                            configurator.swipeHorizontal = Boolean.TRUE.equals(viewer.scrollModeSettings.get("mm"));
                            configurator.password = password;
                            // Scroll-mode reloads also set autoSpacing, which the night-mode
                            // reloads in case 0 leave unset.
                            configurator.autoSpacing = true;
                            configurator.load();
                            Log.d("checksssssss", "result: " + viewer.scrollModeSettings.get("mm"));
                        } else {
                            DocumentRequest configurator = viewer.binding.pdfViewer.fromUri(uri);
                            configurator.onLoadComplete = new LoadCompleteListener(viewer);
                            configurator.linkHandler = new PageLinkHandler(viewer.binding.pdfViewer);
                            configurator.spacing = 7;
                            // Unlike the branch above, this one also passes the "sd" night flag.
                            configurator.nightMode = Boolean.TRUE.equals(viewer.nightModeSettings.get("sd"));
                            configurator.swipeHorizontal = Boolean.TRUE.equals(viewer.scrollModeSettings.get("mm"));
                            configurator.password = password;
                            configurator.autoSpacing = true;
                            configurator.load();
                        }
                        viewer.binding.menuOverlay.setVisibility(View.GONE);
                        viewer.binding.menuCard.setVisibility(View.GONE);
                    }
                } else {
                    Log.e("PdfView", "Path is null or empty");
                }
                return;
            }
            case 4:
                // Finishes at once when ads are removed or skipped, when the launching intent's
                // "isAddShown" extra is true, or when no interstitial is loaded. Otherwise the ad
                // is shown and AdDismissAction mode 1 is attached.
                if (!viewer.isAdsRemoved) {
                    if (!viewer.isAdsSkipped) {
                        // The extra defaults to false when the launching intent lacks it.
                        boolean isAdShown = viewer.getIntent().getBooleanExtra("isAddShown", false);
                        Log.d("isAdsLoaded", "Received isAdShown: " + isAdShown);
                        if (isAdShown) {
                            viewer.finish();
                        } else if (AdManager.interstitialAd != null) {
                            // The ad is shown first, then AdDismissAction mode 1 receives this
                            // listener as its dismiss callback. The viewer is not finished on this
                            // path.
                            AdManager.interstitialAd.show(viewer);
                            AdManager.interstitialAd.setFullScreenContentCallback(new AdDismissAction(this, 1));
                        } else {
                            viewer.finish();
                        }
                    } else {
                        viewer.finish();
                    }
                } else {
                    viewer.finish();
                }
                return;
            // Closes the menu with no other action.
            case 5:
                viewer.binding.menuCard.setVisibility(View.GONE);
                viewer.binding.menuOverlay.setVisibility(View.GONE);
                return;
            default:
                // Any mode outside 0 to 5 opens VipActivity and then closes the menu.
                viewer.startActivity(new Intent(viewer, VipActivity.class));
                viewer.binding.menuCard.setVisibility(View.GONE);
                viewer.binding.menuOverlay.setVisibility(View.GONE);
                return;
        }
    }
}
