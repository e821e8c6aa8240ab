// Stand-in for androidx.browser's custom-tabs code as the minified code calls it, under a renamed package: CustomTabsSession.
package app.browser;

import android.content.ComponentName;

/** A custom-tabs session with a browser service (androidx.browser CustomTabsSession). */
public final class TabSession {
    public final ComponentName component;
    public final SessionBinder binder;

    public TabSession(ComponentName component, SessionBinder binder) {
        this.component = component;
        this.binder = binder;
    }
}
