/*
 * Runs one of two sign-in service calls through the sign-in API. doExecute takes the service from
 * the client, writes an OperationCallback and the client's sign-in options into a parcel, and
 * sends it with transaction code 102 for opType 0 or 103 for any other value. The callback is
 * built with 0 or 1 to match. A failed call's Result is the failure Status itself.
 */
package app.signin;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.o_2;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.internal.auth_api.zbc;

import authapi.AuthApis;

public final class AuthOperation extends com.google.android.gms.common.api.internal.d_2 {

	public final int opType;

	public AuthOperation(o_2 googleApi, final int opType) {
		super(AuthApis.signInApi, googleApi);
		this.opType = opType;
	}

	@Override
	public final void doExecute(com.google.android.gms.common.api.b_2 client) throws RemoteException {
		switch (opType) {
			case 0:
				SignInServiceClient signInServiceClient = (SignInServiceClient) ((SignInApiClient) client).getService();
				OperationCallback callback = new OperationCallback(this, 0);
				Parcel parcel = signInServiceClient.zba();
				zbc.zbd(parcel, callback);
				zbc.zbc(parcel, ((SignInApiClient) client).signInOptions);
				signInServiceClient.zbb(102, parcel);
				break;
			default:
				SignInServiceClient signInServiceClient2 = (SignInServiceClient) ((SignInApiClient) client).getService();
				OperationCallback callback2 = new OperationCallback(this, 1);
				Parcel parcel2 = signInServiceClient2.zba();
				zbc.zbd(parcel2, callback2);
				zbc.zbc(parcel2, ((SignInApiClient) client).signInOptions);
				signInServiceClient2.zbb(103, parcel2);
				break;

		}

	}

	@Override
	public final Result createFailedResult(final Status status) {
		final int i = this.opType;
		return status;
	}

}
