package authlisteners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.talnolia.allpdfreader.VipActivity;

/**
 * Logs the result of VipActivity's anonymous sign-in.
 */
public final class AuthCompleteListener implements OnCompleteListener {

    public final int mode;

    public final VipActivity activity;

    public AuthCompleteListener(VipActivity vipActivity, int mode) {
        this.mode = mode;
        this.activity = vipActivity;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            Log.d("signInAnonymously", "signInAnonymously:success");
        } else {
            Log.e("signInAnonymously", "signInAnonymously:failure", task.getException());
        }
    }
}
