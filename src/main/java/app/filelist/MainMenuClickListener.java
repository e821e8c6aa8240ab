/*
 * Routes clicks from MainActivity's menus, bars and dialogs by an action code fixed at
 * construction. Code 0 closes menus; 1 and 2 show the permission prompt; 3 requests storage access
 * and reloads; 4 confirms deletion; 5 shares the selected files; 6 resets the list; 7 opens
 * TextToPdf; 8 closes the file name dialog; 9 opens VipActivity; 10 and 11 open and close search.
 * Any other code shares the app's store link. All state it touches lives on the activity and its
 * binding.
 */
package app.filelist;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.R;
import com.talnolia.allpdfreader.TextToPdf;
import com.talnolia.allpdfreader.VipActivity;

import java.io.File;
import java.util.ArrayList;

public final class MainMenuClickListener implements View.OnClickListener {

    public final int action;
    public final MainActivity activity;
    public MainMenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Closes all three panels and the dim layer together, whichever panel was open.
                activity.binding.optionsMenu.setVisibility(View.GONE);
                activity.binding.dimBackground.setVisibility(View.GONE);
                activity.binding.sortMenu.setVisibility(View.GONE);
                break;
            case 1:
                // Codes 1 and 2 behave the same: they only reveal the allowPermit panel.
                activity.binding.allowPermit.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.binding.allowPermit.setVisibility(View.VISIBLE);
                break;
            case 3:
                // From Android 11, all-files access is granted on a settings screen rather than as
                // a runtime permission, so the request path differs by version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Android 11 or higher
                    if (!Environment.isExternalStorageManager()) {
                        try {
                            // Opens the settings page for this package only, via a package: data
                            // URI. If that throws, for example because no activity handles it, the
                            // general all-files-access screen opens instead.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse(String.format("package:%s", activity.getApplicationContext().getPackageName())));
                            activity.startActivityIfNeeded(intent, 2000);
                        } catch (Exception e){
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            activity.startActivityIfNeeded(intent, 2000);
                        }
                        // onActivityResult reloads the PDFs once code 2000 comes back.
                        activity.binding.allowPermit.setVisibility(View.VISIBLE);
                    } else {
                        // Access is already held, so the list is reloaded and the prompt hidden.
                        activity.setupPdfRecycler(); // Reload PDFs
                        activity.binding.allowPermit.setVisibility(View.GONE);
                    }
                } else {
                    // Android 10 or lower
                    if (activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        // On older versions a granted write permission also lets the list load at
                        // once.
                        activity.setupPdfRecycler(); // Reload PDFs
                        activity.binding.allowPermit.setVisibility(View.GONE);
                    } else {
                        // The result arrives in onRequestPermissionsResult with request code 111.
                        // The prompt stays visible until then.
                        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                        activity.binding.allowPermit.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 4:
                // The dialog is built only when at least one file is selected. Its delete button
                // receives this dialog as payload, so DialogActionClickListener mode 1 can dismiss
                // it after deleting.
                if (activity.pdfAdapter.getSelectedItems().size() > 0) {
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.delete_dialog_box);
                    CardView dialogBox = dialog.findViewById(R.id.delete_dialog_box);
                    TextView cancelBtn = dialog.findViewById(R.id.no_btn_deleteDb);
                    TextView deleteBtn = dialog.findViewById(R.id.yes_btn_deleteDb);
                    TextView titleForDeleteDialog = dialog.findViewById(R.id.delete_dialog_title);
                    YoYo.with(Techniques.SlideInUp).repeat(0).duration(400).playOn(dialogBox);
                    // Masking uiMode keeps only the night bits, so the check follows the current
                    // configuration. For example, MODE_NIGHT_YES set by DarkModeSwitchListener
                    // reads here as UI_MODE_NIGHT_YES.
                    int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                    if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                        cancelBtn.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        titleForDeleteDialog.setTextColor(ContextCompat.getColor(activity, R.color.list_text_color));
                    }
                    // Delete and cancel both end by dismissing this same dialog.
                    deleteBtn.setOnClickListener(new DialogActionClickListener(activity, dialog, 1));
                    cancelBtn.setOnClickListener(new DismissDialogClickListener(dialog, 0));
                    dialog.show();
                    // The sheet spans the full width and is as tall as its content.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A transparent window background leaves only the CardView visible. Bottom
                    // gravity pins the sheet to the lower screen edge, where the SlideInUp
                    // animation ends.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                } else {
                    Toast.makeText(activity, "No item selected to delete", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                ArrayList<FileItem> selectedItems = activity.pdfAdapter.getSelectedItems();
                if (selectedItems.isEmpty()) {
                    Toast.makeText(activity, "No files selected to share", Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (FileItem item : selectedItems) {
                        File file = new File(item.path);
                        // Missing files are logged and skipped. For example, 3 selected with 1
                        // deleted elsewhere shares 2 URIs; the toast below shows only if none
                        // remain.
                        if (file.exists()) {
                            // The authority is built from the runtime package name plus
                            // ".fileprovider" and must match the manifest's FileProvider entry, or
                            // getUriForFile throws.
                            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", file);
                            uris.add(uri);
                        } else {
                            Log.e("Share", "File not found: " + item.path);

                        }
                    }
                    if (!uris.isEmpty()) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        // A wildcard type lets the chooser offer apps for any file type. The read
                        // grant lets the receiving app open the content URIs.
                        shareIntent.setType("*/*");
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(shareIntent, "Share files via"));
                    } else {
                        Toast.makeText(activity, "No valid files to share", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 6:
                activity.resetPdfList();
                break;
            case 7:
                activity.startActivity(new Intent(activity, TextToPdf.class));
                break;
            case 8:
                activity.fileNameDialog.dismiss();
                break;
            case 9:
                activity.binding.optionsMenu.setVisibility(View.GONE);
                activity.binding.dimBackground.setVisibility(View.GONE);
                activity.startActivity(new Intent(activity, VipActivity.class));
                break;
            case 10:
                // Expands the SearchView and requests focus for its field, so typing can begin at
                // once. The enclosing searchBar is shown last.
                activity.binding.searchView.setIconifiedByDefault(false);
                activity.binding.searchView.setFocusable(true);
                activity.binding.searchView.setIconified(false);
                activity.binding.searchView.requestFocusFromTouch();
                activity.binding.searchView.setFocusable(true);
                activity.binding.searchBar.setVisibility(View.VISIBLE);
                break;
            case 11:
                // Hides the bar and collapses the SearchView; clearFocus then drops its focus.
                activity.binding.searchBar.setVisibility(View.GONE);
                activity.binding.searchView.onActionViewCollapsed();
                activity.binding.searchView.clearFocus();
                break;
            default:
                // The store link uses the runtime package name, so it follows whichever
                // application id is installed.
                String shareText = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this cool app!");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I found this amazing All pdf file reader. You should check it out!\n" + shareText);
                activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
                activity.binding.optionsMenu.setVisibility(View.GONE);
                activity.binding.dimBackground.setVisibility(View.GONE);
                break;
        }
    }
}
