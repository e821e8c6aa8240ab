// Stand-in for the reCAPTCHA Enterprise SDK's RecaptchaAction (com.google.android.recaptcha, not served by any registry).
package com.google.android.recaptcha;

public final class RecaptchaAction {

    /**
     * The action name is dropped here; the reCAPTCHA SDK keeps it.
     */
    public static RecaptchaAction custom(String action) {
        return new RecaptchaAction();
    }
}
