// Stand-in for play-services-auth (not served by any registry), named under a renamed package: the sign-out and revoke-access callbacks (BaseSignInCallbacks) whose status ends the operation.
package app.signin;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.common.api.Status;

/** Callback the sign-in service answers a sign-out (kind 0) or revoke (kind 1) on; its status ends the operation. */
public final class OperationCallback extends Binder implements SignInResultCallback {
	public final AuthOperation operation;
	public final int kind;

	public OperationCallback(AuthOperation operation, int kind) {
		this.operation = operation;
		this.kind = kind;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public void onSignInSuccess(Status status) {
		operation.setResult(status);
	}

	@Override
	public void onSignInFailure(Status status) {
		operation.setResult(status);
	}
}
