/*
 * Handles a failed consent form load with an empty body: the error is ignored, and nothing is
 * retried or shown.
 */
package app.filelist;

import consent.FormLoadFailureListener;

/**
 * The consent form failed to load: nothing is shown and the app goes on.
 */
public final class ConsentFormLoadErrorListener implements FormLoadFailureListener {

    @Override
    public void onConsentFormLoadFailure(r3.h formError) {
    }
}
