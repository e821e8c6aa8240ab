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
