// Stand-in for play-services-auth (not served by any registry), named under a renamed package: Auth.GOOGLE_SIGN_IN_API.
package authapi;

public final class AuthApis {
    /**
     * A plain string, where the real constant is an Api object.
     */
    public static final String signInApi = "Auth.GOOGLE_SIGN_IN_API";
}
