/*
 * Adds nothing to AdDismissCallback and the constructor stores nothing, so all behaviour comes
 * from the superclass.
 */
package helpers;

import app.filelist.AdDismissCallback;

/**
 * Full-screen callback of the interstitial that AdManager.show puts up (mode 1: main screen,
 * on an incoming share): on dismissal the shown ad is cleared from the slot.
 */
public final class ConsentCallback extends AdDismissCallback {
    public ConsentCallback(int mode) {
    }
}
