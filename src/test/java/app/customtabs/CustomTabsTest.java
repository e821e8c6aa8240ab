/*
 * Checks CustomTabsBuilder in two modes: building a launch request for a browser session, and
 * caching a value stored under a SharedPreferences key. It also checks ExactTextMatcher's returned
 * flag and how it leaves the metadata field it is given.
 */
package app.customtabs;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.emoji2.text.t_2;

import app.browser.SessionBinder;
import app.browser.TabSession;
import app.core.LaunchRequest;
import app.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsTest {
    private static final String SESSION = "android.support.customtabs.extra.SESSION";

    @Test
    public void buildGivesViewIntentWithSessionExtra() {
        SessionBinder binder = new SessionBinder();
        // The session's ComponentName supplies the package the intent is pinned to, and its binder
        // travels as the session extra.
        LaunchRequest pinned = new CustomTabsBuilder(new TabSession(new ComponentName("com.browser", "Tabs"), binder)).build();
        assertEquals(Intent.ACTION_VIEW, pinned.intent.getAction());
        assertEquals("com.browser", pinned.intent.getPackage());
        assertSame(binder, pinned.intent.getExtras().getBinder(SESSION));
        assertTrue(pinned.intent.getBooleanExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", false));
        assertNotNull(pinned.intent.getBundleExtra("com.android.browser.headers").getString("Accept-Language"));
        assertNotNull(pinned.startAnimationBundle);

        // Without a session the intent has no package, yet the session extra is still present,
        // holding a null binder.
        LaunchRequest plain = new CustomTabsBuilder().build();
        assertNull(plain.intent.getPackage());
        assertTrue(plain.intent.hasExtra(SESSION));
        assertNull(plain.intent.getExtras().getBinder(SESSION));
    }

    @Test
    public void preferenceModeReadsOnceAndCaches() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("p", Context.MODE_PRIVATE);
        prefs.edit().putString("k", "first").commit();
        CustomTabsBuilder cached = new CustomTabsBuilder(new PreferenceStore(prefs), "k");
        // The first read loads from preferences. The later change is not seen because the value
        // stays cached.
        assertEquals("first", cached.getStoredValue());
        prefs.edit().putString("k", "changed").commit();
        assertEquals("first", cached.getStoredValue());
        // setStoredValue writes through to preferences and updates the cache, so both reads return
        // the new value.
        cached.setStoredValue("set");
        assertEquals("set", prefs.getString("k", null));
        assertEquals("set", cached.getStoredValue());
        // An empty key is rejected when the builder is constructed.
        assertThrows(IllegalArgumentException.class, () -> new CustomTabsBuilder(new PreferenceStore(prefs), ""));
    }

    @Test
    public void exactTextMatcherMarksOnlyExactMatch() {
        ExactTextMatcher matcher = new ExactTextMatcher("ab");
        t_2 metadata = new t_2();
        // 3 | 8 is 11. The assertions then expect 11 after the first call and 7 after the second,
        // and a matcher built with null still returns true.
        metadata.c = 3 | 8;
        assertTrue(matcher.c("xabc", 1, 4, metadata));
        assertEquals(11, metadata.c);
        assertFalse(matcher.c("xabc", 1, 3, metadata));
        assertEquals(7, metadata.c);
        assertTrue(new ExactTextMatcher(null).c("ab", 0, 2, new t_2()));
    }
}
