/*
 * Binder interface that sign-in calls use to report a success or failure Status.
 */
package app.signin;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface SignInResultCallback extends IInterface {
    void onSignInSuccess(Status status);
    void onSignInFailure(Status status);
}
