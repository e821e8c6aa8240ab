// Stand-in for Firebase Auth's reCAPTCHA config fetch failure (com.google.firebase:firebase-auth, not served by any registry).
package authconfig;

public class ConfigFetchException extends Exception {
    public ConfigFetchException(String message) {
        super(message);
    }
}
