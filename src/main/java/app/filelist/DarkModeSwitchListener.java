/*
 * Saves the switch state under "switchIsOn" in activity.modePrefs, then applies the matching
 * app-wide night mode. It then relabels darkModeText with the mode that the next toggle would
 * switch to.
 */
package app.filelist;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.talnolia.allpdfreader.MainActivity;

public final class DarkModeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;
    public DarkModeSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the switch from the binding rather than the isChecked argument, so the result
        // follows that view's current state.
        if (activity.binding.darkModeSwitch.isChecked()) {
            activity.modePrefs.edit().putBoolean("switchIsOn", true).apply();
            // Night mode on
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            activity.binding.darkModeText.setText("White Mode");
        } else {
            activity.modePrefs.edit().putBoolean("switchIsOn", false).apply();
            // Night mode off
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            // Only the light branch sets this flag. setSystemUiVisibility replaces the decor
            // view's whole flag set, so any other system UI flags are cleared too.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.binding.darkModeText.setText("Dark Mode");
        }
    }
}
