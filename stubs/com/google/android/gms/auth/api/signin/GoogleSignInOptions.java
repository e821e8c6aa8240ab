// Stand-in for play-services-auth's GoogleSignInOptions (not served by any registry): the saved options' JSON form.
package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInOptions {
    public final List<String> scopes;
    public final String accountName;
    public final boolean idTokenRequested;

    private GoogleSignInOptions(List<String> scopes, String accountName, boolean idTokenRequested) {
        this.scopes = scopes;
        this.accountName = accountName;
        this.idTokenRequested = idTokenRequested;
    }

    /** Options from their saved JSON. */
    public static GoogleSignInOptions u(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        JSONArray array = object.getJSONArray("scopes");
        List<String> scopes = new ArrayList<>();
        for (int n = 0; n < array.length(); n++) {
            scopes.add(array.getString(n));
        }
        String accountName = object.has("accountName") ? object.optString("accountName") : null;
        return new GoogleSignInOptions(scopes, accountName, object.getBoolean("idTokenRequested"));
    }
}
