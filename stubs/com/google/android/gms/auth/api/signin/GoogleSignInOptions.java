// Stand-in for play-services-auth's GoogleSignInOptions (not served by any registry): the saved options' JSON form.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInOptions {
    /** Options from their saved JSON; throws when the JSON lacks the scopes or the ID-token flag. */
    public static GoogleSignInOptions u(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        object.getJSONArray("scopes");
        object.getBoolean("idTokenRequested");
        // Returns empty options, unlike the real one, which keeps them.
        return new GoogleSignInOptions();
    }
}
