// Stand-in for the reCAPTCHA Enterprise SDK's RecaptchaTasksClient (com.google.android.recaptcha, not served by any registry).
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaTasksClient {
    /** The token for the action. */
    Task<String> executeTask(RecaptchaAction action);
}
