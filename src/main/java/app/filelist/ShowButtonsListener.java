/*
 * Click handler that shows the main activity's options menu together with the dim background, then
 * plays a single 700 ms BounceIn animation on the menu. repeat(0) means the animation plays once
 * with no repeats.
 */
package app.filelist;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talnolia.allpdfreader.MainActivity;

public final class ShowButtonsListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShowButtonsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.binding.optionsMenu.setVisibility(View.VISIBLE);
        mainActivity.binding.dimBackground.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.BounceIn).repeat(0).duration(700L).playOn(mainActivity.binding.optionsMenu);
    }
}
