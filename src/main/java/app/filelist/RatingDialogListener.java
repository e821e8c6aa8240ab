/*
 * Click handler for the main activity's rating dialog. Mode 0 sets the "check" flag in the
 * "rating" preferences to false, dismisses the dialog and opens the app's store page. Any other
 * mode finishes the activity and then dismisses the dialog.
 */
package app.filelist;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.talnolia.allpdfreader.MainActivity;

public final class RatingDialogListener implements View.OnClickListener {

    public final int mode;

    public final MainActivity activity;

    public RatingDialogListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                SharedPreferences.Editor editorEdit = mainActivity.getSharedPreferences("rating", Context.MODE_PRIVATE).edit();
                editorEdit.putBoolean("check", false);
                editorEdit.apply();
                mainActivity.ratingDialog.dismiss();
                try {
                    // The market: intent is pinned to the com.android.vending package. If that app
                    // is absent, startActivity throws ActivityNotFoundException and the catch
                    // opens the https store page for the same package name instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mainActivity.getPackageName()));
                    intent.setPackage("com.android.vending");
                    mainActivity.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
                }
                break;
            default:
                mainActivity.finish();
                mainActivity.ratingDialog.dismiss();
                break;
        }
    }
}
