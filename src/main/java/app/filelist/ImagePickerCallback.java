/*
 * Handles two main-activity callbacks: a change in the selection count and the result of the image
 * picker. onCountChanged logs the count and writes it into the activity's counter text.
 * onActivityResult replaces the activity's imageUris list with the picked images, opens the
 * file-name dialog and shows a toast with the number of images taken.
 */
package app.filelist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.talnolia.allpdfreader.MainActivity;

public final class ImagePickerCallback implements ItemCountListener, ActivityResultCallback<ActivityResult> {

    public final MainActivity activity;

    public ImagePickerCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCountChanged(int count) {
        MainActivity mainActivity = this.activity;
        StringBuilder sb = new StringBuilder("Selected items: ");
        sb.append(count);
        Log.d("SelectionCount", sb.toString());
        mainActivity.binding.selectedCountText.setText("Selected: " + count);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        MainActivity mainActivity = this.activity;
        // Any result other than RESULT_OK, such as a cancel, leaves imageUris and the screen
        // untouched.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent == null) {
                return;
            }
            // The list is cleared first so URIs from an earlier pick never carry into the next
            // PDF. The name dialog opens before the list is refilled, but both happen within this
            // one call.
            mainActivity.imageUris.clear();
            mainActivity.showFileNameDialog();
            // A multi-select result carries ClipData with one item per image, so three picks give
            // itemCount 3 and three URIs. A single pick may come only through getData(). If
            // neither is present the list stays empty and the toast reads "0 images selected".
            if (intent.getClipData() != null) {
                int itemCount = intent.getClipData().getItemCount();
                for (int index = 0; index < itemCount; index++) {
                    Uri uri = intent.getClipData().getItemAt(index).getUri();
                    mainActivity.imageUris.add(uri);
                }
            } else if (intent.getData() != null) {
                Uri data = intent.getData();
                mainActivity.imageUris.add(data);
            }
            Toast.makeText(mainActivity, mainActivity.imageUris.size() + " images selected", Toast.LENGTH_SHORT).show();
        }
    }
}
