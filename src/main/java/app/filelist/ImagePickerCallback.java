package app.filelist;

import activityresult.ResultCallback;
import activityresult.ResultData;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.talnolia.allpdfreader.MainActivity;

import java.util.ArrayList;

public final class ImagePickerCallback implements ItemCountListener, ResultCallback {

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
    public void onActivityResult(Object obj) {
        ResultData result = (ResultData) obj;
        MainActivity mainActivity = this.activity;
        if (result.resultCode == -1) {
            Intent intent = result.data;
            if (intent == null) {
                return;
            }
            mainActivity.selectedImages.clear();
            mainActivity.showFileNameDialog();
            if (intent.getClipData() != null) {
                int itemCount = intent.getClipData().getItemCount();
                for (int index = 0; index < itemCount; index++) {
                    Uri uri = intent.getClipData().getItemAt(index).getUri();
                    ArrayList arrayList = mainActivity.selectedImages;
                    arrayList.add(uri);
                }
            } else if (intent.getData() != null) {
                Uri data = intent.getData();
                ArrayList arrayList2 = mainActivity.selectedImages;
                arrayList2.add(data);
            }
            Toast.makeText(mainActivity, mainActivity.selectedImages.size() + " images selected", 0).show();
        }
    }
}
