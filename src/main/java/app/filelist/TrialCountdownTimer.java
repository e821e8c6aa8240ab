/*
 * Counts down a period after which ads return, showing the time left as days and hh:mm:ss on a
 * TextView each second. When time runs out, it writes isAdsRemoved false and isTimerComplete true
 * to the given preferences and passes the three cards to JsonParcelUtils.applyCardStyle. It then
 * starts an interstitial load, hides the countdown layout, and writes false to the "Ad Is Stopped"
 * child under the key returned by FirebaseAuth.
 */
package app.filelist;

import ads.AdManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.auth.FirebaseAuth;

import database.DatabaseRef;

import util.JsonParcelUtils;

public final class TrialCountdownTimer extends CountDownTimer {
    public final TextView countdownView;
    public final SharedPreferences sharedPreferences;
    public final CardView cardView1;
    public final CardView cardView2;
    public final CardView cardView3;
    public final Context context;
    public final LinearLayout layoutView;
    public final DatabaseRef eventLogger;

    public TrialCountdownTimer(long millisInFuture, TextView countdownView, SharedPreferences sharedPreferences,
                               CardView cardView1, CardView cardView2, CardView cardView3,
                               Context context, LinearLayout layoutView, DatabaseRef eventLogger) {
        // Ticks every 1000 ms over the duration the caller passes in.
        super(millisInFuture, 1000);
        this.countdownView = countdownView;
        this.sharedPreferences = sharedPreferences;
        this.cardView1 = cardView1;
        this.cardView2 = cardView2;
        this.cardView3 = cardView3;
        this.context = context;
        this.layoutView = layoutView;
        this.eventLogger = eventLogger;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 90,061,000 ms left is 1 day, 1 hour, 1 minute and 1 second, shown as "1 days
        // 01:01:01".
        long days = millisUntilFinished / (1000 * 60 * 60 * 24);
        long hours = (millisUntilFinished / (1000 * 60 * 60)) % 24;
        long minutes = (millisUntilFinished / (1000 * 60)) % 60;
        long seconds = (millisUntilFinished / 1000) % 60;

        String timeLeftFormatted = String.format("%d days %02d:%02d:%02d", days, hours, minutes, seconds);

        // A null countdown view is skipped, and the time is still logged.
        if (countdownView != null) {
            countdownView.setText(timeLeftFormatted);
        }
        Log.d("isAds", timeLeftFormatted);
    }

    @Override
    public void onFinish() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isAdsRemoved", false);
        editor.putBoolean("isTimerComplete", true);
        // apply() writes the preferences asynchronously, so the calls below do not wait for it.
        editor.apply();
        JsonParcelUtils.applyCardStyle(cardView1, cardView2, cardView3, context);
        AdManager.loadInterstitialAd(context, new AdLogListener(4));
        // The layout hides and the text is set to zero only when both views are present.
        if (layoutView != null && countdownView != null) {
            layoutView.setVisibility(View.GONE);
            countdownView.setText("0 days 00:00:00");
        }
        String userId = FirebaseAuth.getInstance().d();
        eventLogger.child(userId).child("Ad Is Stopped").setValue(false);
    }
}
