/*
 * Robolectric tests for the sign-out path. clearSignInState is checked against the shared prefs
 * file where sign-in values are kept. AuthOperation is checked against the SignInService it
 * reaches through a SignInApiClient, by the code, callback and options it sends. resetProcessState
 * runs first, so state made by earlier tests is gone.
 */
package app.signin;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import authapi.SignInService;

import com.google.android.gms.common.api.Status;
import com.talnolia.allpdfreader.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Before
    public void setUp() {
        AppTestSupport.resetProcessState();
    }

    @Test
    public void clearSignInStateClearsStoredSignInValues() {
        Context app = RuntimeEnvironment.getApplication();
        // The prefs file is filled with an account id and with options stored under a key built
        // from that id.
        SharedPreferences prefs = app.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
        prefs.edit().putString("defaultGoogleSignInAccount", "id1").putString("googleSignInOptions:id1", "{}").commit();
        // Read first, so the check after the call holds whatever count earlier tests left.
        int signOuts = com.google.android.gms.common.api.internal.h.signOuts.get();
        SignInSessionUtil.clearSignInState(app);
        // Both keys are gone, not only the account.
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(signOuts + 1, com.google.android.gms.common.api.internal.h.signOuts.get());
    }

    @Test
    public void authOperationSendsItsTransactionAndFailsWithTheStatus() throws Exception {
        SignInService service = new SignInService();
        Bundle options = new Bundle();
        options.putString("scope", "email");
        // The client carries the options Bundle into each transaction.
        SignInApiClient client = new SignInApiClient(service, options);

        // Kind 0 sends code 102 and registers an OperationCallback that points back at this
        // operation.
        AuthOperation signOut = new AuthOperation(null, 0);
        signOut.doExecute(client);
        assertEquals(102, service.lastCode);
        assertSame(signOut, ((OperationCallback) service.lastCallback).operation);
        assertEquals("email", service.lastOptions.getString("scope"));

        // Kind 1 sends code 103, and its callback keeps kind 1.
        AuthOperation revoke = new AuthOperation(null, 1);
        revoke.doExecute(client);
        assertEquals(103, service.lastCode);
        assertEquals(1, ((OperationCallback) service.lastCallback).kind);

        Status status = new Status(8, "interrupted");
        // The failed result is the status passed in, the same object.
        assertSame(status, revoke.createFailedResult(status));
    }
}
