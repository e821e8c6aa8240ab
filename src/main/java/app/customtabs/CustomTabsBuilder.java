/*
 * Holds one of several unrelated states, picked by the constructor, in four shared fields. The two
 * session constructors put an ACTION_VIEW intent in value and an AdLogListener in key, and build()
 * turns that intent into a LaunchRequest. The PreferenceStore constructor uses key as a preference
 * name and value as a lazily loaded cache for getStoredValue and setStoredValue. The ReportStore
 * and Context constructors only fill the fields. build() casts value to Intent, so it needs an
 * instance made by one of the two intent constructors.
 */
package app.customtabs;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.browser.LocaleHelper;
import app.browser.OptionsFactory;
import app.browser.OptionsHelper;
import app.browser.SessionBinder;
import app.browser.TabSession;
import app.core.LaunchRequest;
import app.filelist.AdLogListener;
import app.keys.LimitedMap;
import app.prefs.PreferenceStore;
import app.reports.ReportStore;
import app.tasks.TaskOptions;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared holder: depending on the constructor it assembles a custom-tabs launch intent
 * or caches a single string preference.
 */
public final class CustomTabsBuilder {

	public final Object key;
	public boolean loaded;
	public Object value;
	public Object options;

	public CustomTabsBuilder(TabSession session) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		this.value = intent;
		this.key = new AdLogListener(5);
		// loaded means "enable instant apps" for intent instances, so instant apps default to on
		// in build().
		this.loaded = true;
		if (session != null) {
			intent.setPackage(session.component.getPackageName());
			SessionBinder binder = session.binder;
			Bundle bundle = new Bundle();
			// Once the session binder is stored under the session key, build() sees the extra and
			// does not replace it with a null binder.
			bundle.putBinder("android.support.customtabs.extra.SESSION", binder);
			intent.putExtras(bundle);
		}
	}

	public CustomTabsBuilder() {
		this.value = new Intent(Intent.ACTION_VIEW);
		this.key = new AdLogListener(5);
		this.loaded = true;
	}

	/**
	 * loaded is left false here, so the first getStoredValue call reads the preferences.
	 */
	public CustomTabsBuilder(PreferenceStore store, String name) {
		this.options = store;
		// Preconditions.checkNotEmpty throws on a null or empty name, so key is always a usable
		// preference name.
		Preconditions.checkNotEmpty(name);
		this.key = name;
	}

	public CustomTabsBuilder(ReportStore store, boolean internal) {
		this.options = store;
		this.key = new AtomicReference(null);
		this.loaded = internal;
		// The map holds 8192 entries when internal is true and 1024 otherwise; it is wrapped with
		// the mark set to false.
		LimitedMap map = new LimitedMap(internal ? 8192 : 1024);
		this.value = new AtomicMarkableReference(map, false);
	}


	public CustomTabsBuilder(Context context, String str, TaskOptions taskOptions, boolean enabled) {
		this.value = context;
		this.key = str;
		this.options = taskOptions;
		this.loaded = enabled;
	}

	public LaunchRequest build() {
		Intent intent = (Intent) this.value;
		// Without a session, the session extra is still added with a null binder, because the
		// Custom Tabs protocol uses that extra's presence to mark the intent as a custom tab.
		if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
			Bundle bundle = new Bundle();
			bundle.putBinder("android.support.customtabs.extra.SESSION", null);
			intent.putExtras(bundle);
		}
		intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.loaded);
		((AdLogListener) this.key).getClass();
		intent.putExtras(new Bundle());
		intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
		// On API 24 and above, an Accept-Language header is built from the locale tags. A header
		// bundle the caller already set is reused, and an Accept-Language already in it is kept.
		if (Build.VERSION.SDK_INT >= 24) {
			String lan = LocaleHelper.getLanguageTags();
			if (!TextUtils.isEmpty(lan)) {
				Bundle bundle;
				if (intent.hasExtra("com.android.browser.headers")) {
					bundle = intent.getBundleExtra("com.android.browser.headers");
				} else {
					bundle = new Bundle();
				}
				if (!bundle.containsKey("Accept-Language")) {
					bundle.putString("Accept-Language", lan);
					intent.putExtra("com.android.browser.headers", bundle);
				}
			}
		}
		// On API 34 and above, options are created if none exist and then configured with false,
		// so a bundle is always passed on these versions.
		if (Build.VERSION.SDK_INT >= 34) {
			if (options == null) {
				options = OptionsFactory.create();
			}
			OptionsHelper.setOption((ActivityOptions) options, false);
		}
		// Below API 34 with no options, the request carries a null options bundle.
		return new LaunchRequest(intent, options == null ? null : ((ActivityOptions) options).toBundle(), 26, false);
	}

	public String getStoredValue() {
		// The preference is read only once; a missing key caches null and flips loaded, so later
		// calls return null without reading again.
		if (!this.loaded) {
			this.loaded = true;
			this.value = ((PreferenceStore) this.options)
					.getPreferences()
					.getString((String) this.key,
							null);
		}
		return (String) this.value;
	}

	public void setStoredValue(String value) {
		SharedPreferences.Editor edit = ((PreferenceStore) this.options)
				.getPreferences()
				.edit();
		edit.putString((String) this.key,
				value);
		// apply() writes asynchronously but updates the in-memory preferences at once, so even a
		// first getStoredValue after this (loaded still false) reads the new value.
		edit.apply();
		this.value = value;
	}
}
