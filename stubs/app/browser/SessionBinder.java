// Stand-in for androidx.browser's custom-tabs code as the minified code calls it, under a renamed package: the ICustomTabsCallback binder a CustomTabsSession is known by.
package app.browser;

import android.os.Binder;

/** The binder a custom-tabs session is known by (androidx.browser session callback stub). */
public class SessionBinder extends Binder {
}
