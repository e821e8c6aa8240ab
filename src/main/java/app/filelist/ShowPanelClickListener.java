/*
 * Opens the options panel on the main screen: the panel and the dim layer behind it are made
 * visible, and then the panel plays a single 700 ms bounce-in.
 */
package app.filelist;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talnolia.allpdfreader.MainActivity;

public final class ShowPanelClickListener implements View.OnClickListener {

    public final MainActivity mainActivity;

    public ShowPanelClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {

        // Show the panel and its background
        mainActivity.binding.optionsMenu.setVisibility(View.VISIBLE);
        // Both views are made visible before the animation starts, so the bounce plays on a view
        // that is already shown.
        mainActivity.binding.dimBackground.setVisibility(View.VISIBLE);

        // Bounce the panel in
        YoYo.with(Techniques.BounceIn)
                .repeat(0)
                .duration(700)
                .playOn(mainActivity.binding.optionsMenu);
    }
}
