package app.browser;

import android.os.Binder;

/** The binder a custom-tabs session is known by (androidx.browser session callback stub). */
public class SessionBinder extends Binder {
}
