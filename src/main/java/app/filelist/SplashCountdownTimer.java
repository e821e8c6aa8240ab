/*
 * Runs a fixed 5 second countdown whose ticks only log. When it ends, mode 0 hides the PdfView
 * hint layout, and any other mode opens MainActivity and finishes the SplashScreen. The activity
 * passed in must match its mode, because onFinish casts it to PdfView or SplashScreen.
 */
package app.filelist;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.PdfView;
import com.talnolia.allpdfreader.SplashScreen;

public final class SplashCountdownTimer extends CountDownTimer {
    public final int mode;
    public final AppCompatActivity activity;

    public SplashCountdownTimer(AppCompatActivity activity, int mode) {
        super(5000L, 1000L);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors, so 4,999 ms left logs 4 seconds.
        long secondsRemaining = millisUntilFinished / 1000;
        Log.d("SplashActivityCount", "Seconds remaining: " + secondsRemaining);
    }

    @Override
    public void onFinish() {
        switch (mode) {
            case 0:
                ((PdfView) activity).binding.hintLayout.setVisibility(View.GONE);
                return;
            default: {
                SplashScreen splashScreen = (SplashScreen) activity;
                Intent intent = new Intent(splashScreen, MainActivity.class);
                // CLEAR_TOP removes activities above an existing MainActivity in the task instead
                // of stacking another on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                splashScreen.startActivity(intent);
                splashScreen.finish();
                return;
            }
        }
    }
}
