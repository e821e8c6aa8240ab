/*
 * Completion hook for a sign-in task. It branches on success only to pick a log line, attaches the
 * task's exception to the error entry and changes no app state.
 */
package authlisteners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.talnolia.allpdfreader.VipActivity;

/**
 * Logs the result of VipActivity's anonymous sign-in.
 */
public final class AuthCompleteListener implements OnCompleteListener {
    public AuthCompleteListener(VipActivity vipActivity, int mode) {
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
