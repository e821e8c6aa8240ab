// Stand-in for play-services-auth (not served by any registry), named under a renamed package: the sign-in client (SignInClientImpl) bound to the sign-in service, with its GoogleSignInOptions.
package app.signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcelable;

import com.google.android.gms.common.api.b_2;

/** Connected client of the sign-in service, with the sign-in options it was made with. */
public final class SignInApiClient implements b_2 {
	public static final String DESCRIPTOR = "com.google.android.gms.auth.api.signin.internal.ISignInService";

	public final IBinder serviceBinder;
	public final Parcelable signInOptions;

	public SignInApiClient(IBinder serviceBinder, Parcelable signInOptions) {
		this.serviceBinder = serviceBinder;
		this.signInOptions = signInOptions;
	}

	public IInterface getService() {
		return new SignInServiceClient(serviceBinder, DESCRIPTOR);
	}
}
