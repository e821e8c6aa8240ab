// Stand-in for play-services-auth (not served by any registry), named under a renamed package: the sign-in service of Google Play services. A plain
// binder that keeps each call it gets (transaction code, callback binder and sign-in options) and answers it.
package authapi;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class SignInService extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.auth.api.signin.internal.ISignInService";

    public int lastCode;
    public IBinder lastCallback;
    public Bundle lastOptions;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 102 && code != 103) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        lastCode = code;
        lastCallback = data.readStrongBinder();
        lastOptions = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
