/*
 * Opens the sort menu: shows it with the dim background and closes the options menu, so only one
 * panel is open. It then plays a 700 ms bounce-in on the sort menu.
 */
package app.filelist;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talnolia.allpdfreader.MainActivity;

public final class ShowFabClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShowFabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.binding.sortMenu.setVisibility(View.VISIBLE);
        activity.binding.optionsMenu.setVisibility(View.GONE);
        activity.binding.dimBackground.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.BounceIn).repeat(0).duration(700).playOn(activity.binding.sortMenu);
    }
}
