/*
 * Relabels the given TextView as the rating changes. A full five stars reads "Rate us", and
 * anything lower, such as 4.5, reads "Feedback".
 */
package app.filelist;

import android.widget.RatingBar;
import android.widget.TextView;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final TextView textView;

    public RatingChangeListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating >= 5) {
            textView.setText("Rate us");
        } else {
            textView.setText("Feedback");
        }
    }
}
