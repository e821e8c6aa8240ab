/*
 * Logs the value of each snapshot it receives, and the message of any cancelled read, under the
 * log tag of the VipActivity it was built with; the listener keeps only that activity reference.
 */
package userdata;

import android.util.Log;

import com.talnolia.allpdfreader.VipActivity;

import dbevents.DataListener;
import dbevents.DbError;
import store.Snapshot;

/**
 * Watches the user's database node from VipActivity and logs what it holds.
 */
public final class UserDataListener implements DataListener {
    public final VipActivity activity;

    public UserDataListener(VipActivity vipActivity, int mode) {
        this.activity = vipActivity;
    }

    @Override
    public final void onDataChange(Snapshot snapshot) {
        Log.d(activity.logTag, "User data: " + snapshot.getValue());
    }

    @Override
    public final void onCancelled(DbError error) {
        Log.e(activity.logTag, "User data read failed: " + error.message);
    }
}
