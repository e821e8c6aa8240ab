/*
 * Registered enabled through super(true), so it takes every back press of the screen it is added
 * to. The mode decides how target is cast. Mode 1 treats it as MainActivity and either finishes or
 * builds the rating dialog. Any other mode treats it as TextToPdf and reuses that screen's
 * save/close click listener.
 */
package app.filelist;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.R;
import com.talnolia.allpdfreader.TextToPdf;

/**
 * Back press handling; the mode picks the screen. Mode 1: the main screen asks for a rating
 * before leaving, until the user has rated. Mode 2: the text editor acts as its close button.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public final Object target;
    public final int mode;

    public BackPressCallback(Object target, int mode) {
        super(true);
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void handleOnBackPressed() {
        switch (mode) {
            case 1:
                MainActivity activity = (MainActivity) target;
                // Once the user has rated ("Rate us" clears prefs "rating"/"check"), back leaves.
                if (!activity.getSharedPreferences("rating", Context.MODE_PRIVATE).getBoolean("check", true)) {
                    activity.finish();
                    break;
                }
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_rating);
                // The label is passed to the rating bar's change listener together with the bar it
                // belongs to.
                TextView label = dialog.findViewById(R.id.ratingLabel);
                ((RatingBar) dialog.findViewById(R.id.ratingBar)).setOnRatingBarChangeListener(new RatingChangeListener(label));
                // Both buttons use the same listener class; mode 0 is rate and mode 1 is exit.
                dialog.findViewById(R.id.ratingRate).setOnClickListener(new RatingDialogListener(activity, 0));
                dialog.findViewById(R.id.ratingExit).setOnClickListener(new RatingDialogListener(activity, 1));
                // The dialog is stored on the activity as well as shown, so it can be reached
                // after this method returns.
                activity.ratingDialog = dialog;
                dialog.show();
                break;
            default:
                // onClick is called with a null view, so mode 0 of that listener must not use its
                // view argument.
                new TextToPdfSaveClickListener((TextToPdf) target, 0).onClick(null);
                break;
        }
    }
}
