/*
 * Bundles many unrelated callbacks into one class: each constructor stores a single target object,
 * and every callback casts target to the type it needs, so an instance only works for the
 * callbacks that match the object it was built with. Where one interface method serves several
 * roles, the int type field picks the branch, as in visit and onDataChange. getInstance and
 * getOrCreate keep one shared instance, built by the Context constructor with type 0, whose target
 * is the sign-in storage that clearPreferences empties. Other instances are made per use, such as
 * the one onBillingConnected builds to check its product list.
 */
package app.signin;

import accessibility.ViewCommand;

import adclient.ClientConfig;

import adlog.AdLogger;

import ads.AdManager;

import adsdk.FullScreenAd;

import adsruntime.AdServices;

import analytics.EventReceiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.SpecialEffectsController;

import app.filelist.AdDismissAction;
import app.filelist.AdLoadListener;
import app.filelist.ProductDetailsHandler;

import appctx.ContextHolder;

import authconfig.ConfigFetchException;

import products.ProductDetailsRequest;

import billing.BillingResponse;
import billing.BillingStateListener;
import billingapi.ProductEntry;

import query.ProductQueryParams;

import breadcrumbs.BreadcrumbSink;
import breadcrumbs.BreadcrumbWriteTask;
import breadcrumbs.CrashReporter;

import callbacks.ActionCallback;

import checks.Assertions;

import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.PdfView;
import com.talnolia.allpdfreader.SplashScreen;
import com.talnolia.allpdfreader.VipActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzbcn;
import com.google.android.gms.internal.ads.zzgee;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;

import compat.CancelListener;
import compat.HandlerApi28;

import connection.RealtimeConnection;

import core.EditTextWatcher;
import core.ListenTracker;
import core.NodePath;
import core.PendingWrites;
import core.QueryRegistration;
import core.RepoContext;
import core.TreeVisitor;

import crumbs.HandlerRegistry;

import dbevents.DataListener;
import dbevents.DbError;

import dispatch.DefaultSettingsTransform;
import dispatch.ResponseHandler;
import dispatch.ResponseListener;
import dispatch.SettingsV3Transform;

import inject.InstanceProvider;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import mapping.ValueMapper;

import nodes.NodeHolder;
import nodes.TreeNode;

import org.json.JSONException;
import org.json.JSONObject;

import query.QuerySpec;
import query.QueryView;

import settings.SettingsData;
import settings.SettingsParser;

import signals.SignalGenerator;

import store.EventStoreHelper;
import store.Snapshot;

import tokens.TokenListener;

import util.JsonParcelUtils;

import viewstate.ViewStateCache;

import widget.DismissBehavior;
import widget.WidgetListener;

public class AppCallbackHolder implements InstanceProvider, Continuation, EventReceiver, HandlerRegistry, ResponseListener,
		ViewCommand, ActionCallback, zzgee, TokenListener, TreeVisitor, CancelListener, WidgetListener, DataListener,
		AdLoadListener, BillingStateListener {
	/**
	 * Shared instance returned by getOrCreate; set once, under the class lock, on the first call.
	 */
	public static AppCallbackHolder instance;
	/**
	 * Each callback casts this to its own expected type, so a mismatch raises ClassCastException
	 * at the cast.
	 */
	public Object target;
	/**
	 * Selects behavior in the constructors and in visit and onDataChange; for example, 15 and 17
	 * change what visit does, and 25 makes onDataChange write to a MainActivity.
	 */
	public final int type;

	/**
	 * Leaves target null; validateProductList fills it in later, which is how onBillingConnected
	 * uses a type-20 instance.
	 */
	public AppCallbackHolder(final int type,boolean b) {
		this.type = type;
	}

	/**
	 * Every bundle key becomes a field of a nested parameters object; for example, a bundle
	 * holding count=2 with name "open" gives {"name":"open","parameters":{"count":2}}, though key
	 * order in the output is not fixed.
	 */
	public static String buildEventJson(Bundle bundle, String str2) throws JSONException {
		JSONObject jSONObject = new JSONObject();
		JSONObject jSONObject2 = new JSONObject();
		for (String str : bundle.keySet()) {
			jSONObject2.put(str, bundle.get(str));
		}
		jSONObject.put("name", str2);
		jSONObject.put("parameters", jSONObject2);
		return jSONObject.toString();
	}

	/**
	 * Passes the application context rather than the caller's, so the shared instance never holds
	 * an activity context.
	 */
	public static synchronized AppCallbackHolder getInstance(Context context) {
		AppCallbackHolder holder;
		synchronized (AppCallbackHolder.class) {
			holder = getOrCreate(context.getApplicationContext());
		}
		return holder;
	}

	public static synchronized AppCallbackHolder getOrCreate(Context context) {
		AppCallbackHolder holder;
		synchronized (AppCallbackHolder.class) {
			AppCallbackHolder existing = AppCallbackHolder.instance;
			if (existing != null) {
				holder = existing;
			} else {
				// Type 0 takes the default branch of the Context constructor and loads sign-in
				// storage; this happens once, since later calls return the cached instance.
				holder = (AppCallbackHolder.instance = new AppCallbackHolder(context,0));
			}
		}
		return holder;
	}

	@Override
	public boolean perform(View view) {
		// Target must be the DismissBehavior; views it refuses are left in place and false is
		// returned.
		DismissBehavior swipeDismissBehavior = (DismissBehavior) this.target;
		if (swipeDismissBehavior.canSwipeDismissView(view)) {
			WeakHashMap weakHashMap = ViewStateCache.cache;
			boolean z = view.getLayoutDirection() == 1;
			int i = swipeDismissBehavior.direction;
			boolean z2 = true;
			// Hide to the left when (direction is 0 and the layout is RTL) or (direction is 1 and it is LTR),
			// otherwise to the right. For example, width 300, direction 0 and LTR shifts the view by +300.
			if (!(i == 0 && z) && (i != 1 || z)) {
				z2 = false;
			}
			// Offsetting by a full width and setting alpha to zero puts the view out of sight
			// without removing it from its parent.
			view.offsetLeftAndRight(z2 ? -view.getWidth() : view.getWidth());
			view.setAlpha(0.0f);
			return true;
		}
		return false;


	}

	@Override
	public void registerHandler(BreadcrumbSink analyticsConnector) {
		// Stored for onEvent, which drops events while target is still null.
		this.target = analyticsConnector;
		// Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
		// this tag.
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
		}
	}

	@Override
	public void onTokenChanged(final String str) {
		RepoContext repoContext = (RepoContext) this.target;
		repoContext.logger.debug(null, "App check token changed, triggering app check token refresh");
		final RealtimeConnection connection = repoContext.connection;
		connection.logger.debug(null, "App check token refreshed.", new Object[0]);
		// The token is stored before the connection check, so it is kept even while disconnected;
		// only a live connection is told at once.
		connection.appCheckToken = str;
		if (connection.isConnected()) {
			if (str != null) {
				connection.sendAppCheckToken(false);
			} else {
				Assertions.assertState(connection.isConnected(), "Must be connected to send unauth.");
				Assertions.assertState(connection.appCheckToken == null, "App check token must not be set.");
				// A null token withdraws the previous one by sending unappcheck with an empty map;
				// the assertions above require a live connection and no stored token.
				connection.sendAction("unappcheck", false, Collections.EMPTY_MAP, null);
			}
		}
	}

	@Override
	public void onEvent(Bundle bundle, String str2) {
		BreadcrumbSink sink = (BreadcrumbSink) this.target;
		if (sink != null) {
			try {
				// The breadcrumb is the fixed $A$: prefix followed by the JSON from
				// buildEventJson.
				String str = "$A$:" + buildEventJson(bundle, str2);
				CrashReporter reporter = sink.reporter;
				reporter.getClass();
				// The time is relative to the reporter's start time; for example, a start at 1000
				// ms and now at 4500 ms gives 3500. The write is handed to the disk worker, so
				// this callback does not wait on I/O.
				long elapsed = System.currentTimeMillis() - reporter.startTime;
				reporter.workers.diskWorker.submit(new BreadcrumbWriteTask(reporter, elapsed, str,0));
			} catch (JSONException unused) {
				Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
			}
		}
	}

	@Override
	public Object visit(NodePath path, Object value, Object accumulator) {
		// Type 15 returns a new accumulator holding the write; type 17 stops listens and returns
		// null; any other type adds the path and value pair to the target list.
		int i = this.type;
		if (i != 15) {
			if (i != 17) {
				AbstractMap.SimpleImmutableEntry entry = new AbstractMap.SimpleImmutableEntry<>(path, value);
				((ArrayList) this.target).add(entry);
				return null;
			}
			QueryRegistration registration = (QueryRegistration) value;
			// At the root, or when the registration has no complete view, every query view is
			// released; otherwise only the complete view's query is.
			if (path.isEmpty() || !registration.hasCompleteView()) {
				Iterator it = registration.getQueryViews().iterator();
				while (true) {
					if (!it.hasNext()) {
						break;
					}
					QueryView queryView = (QueryView) it.next();
					QuerySpec query = queryView.query;
					ListenTracker tracker = (ListenTracker) this.target;
					// The listen provider is told to stop the normalized query, while releaseQuery
					// gets the original one.
					QuerySpec listenQuery = ListenTracker.normalizeQuery(query);
					tracker.releaseQuery(query);
					tracker.listenProvider.stopListening(listenQuery);
				}
			} else {
				QuerySpec query = registration.getCompleteView().query;
				ListenTracker tracker = (ListenTracker) this.target;
				QuerySpec listenQuery = ListenTracker.normalizeQuery(query);
				tracker.releaseQuery(query);
				tracker.listenProvider.stopListening(listenQuery);
			}
			return null;
		}
		TreeNode node = (TreeNode) value;
		// Target is the base path, so the write lands at base joined with path; for example, base
		// /a and path b/c write at /a/b/c.
		return ((PendingWrites) accumulator).withWrite(((NodePath) this.target).child(path), node);
	}

	/**
	 * Returns null when the key is absent, so callers can tell unset from false; the Bundle is the
	 * manifest metadata loaded by the type-3 Context constructor.
	 */
	public Boolean isSessionsEnabled() {
		Bundle bundle = (Bundle) this.target;
		if (bundle.containsKey("firebase_sessions_enabled")) {
			return Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled"));
		}
		return null;
	}

	@Override
	public void onCancel() {
		((SpecialEffectsController.Operation) this.target).cancel();
	}

	@Override
	public Object get() {
		// Builds a new helper on each call from the held context and the current schema version.
		return new EventStoreHelper((Context) ((ContextHolder) this.target).context,
				"com.google.android.datatransport.events", Integer.valueOf(EventStoreHelper.schemaVersion));
	}

	public void refreshFragmentState() {
		((FragmentActivity) this.target).onStateNotSaved();
	}

	@Override
	public void onAdFailed() {
		((SplashScreen) this.target).openNextScreen();
	}

	public void onBillingConnected(BillingResponse result) {
		// Only response code 0 proceeds; any other code is ignored without logging.
		if (result.responseCode == 0) {
			Log.d(((VipActivity) this.target).logTag, "Connection Established");
			ArrayList arrayList = new ArrayList();
			Iterator it = ((VipActivity) this.target).productIds.iterator();
			while (it.hasNext()) {
				String str = (String) it.next();
				// Each product id becomes an in-app entry, so validateProductList sees a single
				// product type.
				ProductDetailsRequest builder = new ProductDetailsRequest();
				builder.productId = str;
				builder.productType = "inapp";
				arrayList.add(builder.build());
			}
			AppCallbackHolder appCallbackHolder = new AppCallbackHolder(20,false);
			// Throws if productIds is empty, before the null check below is reached; on success
			// the helper's target is the built product list.
			appCallbackHolder.validateProductList(arrayList);
			if (((zzco) appCallbackHolder.target) != null) {
				ProductQueryParams params = new ProductQueryParams((zzco) appCallbackHolder.target);
				((VipActivity) this.target).billingClient.queryProductDetails(params, new ProductDetailsHandler((VipActivity) this.target, 1));
				return;
			}
			throw new IllegalArgumentException("Product list must be set to a non empty list.");
		}
	}

	@Override
	public void onResponse(String str, int i, IOException iOException, byte[] bArr, Map map) {
		((ResponseHandler) this.target).handleResponse(str, i, iOException, bArr, map);
	}

	public SettingsData parseSettings(JSONObject settingsJson) throws JSONException {
		SettingsParser parser;
		// Version 3 gets SettingsV3Transform; any other version logs an error and falls back to
		// DefaultSettingsTransform. Either parser receives target, which must be a
		// SettingsV3Transform.
		int i = settingsJson.getInt("settings_version");
		if (i != 3) {
			String str = "Could not determine SettingsJsonTransform for settings version " + i + ". Using default settings values.";
			Log.e("FirebaseCrashlytics", str, null);
			parser = new DefaultSettingsTransform(19);
		} else {
			parser = new SettingsV3Transform(19);
		}
		return parser.parse((SettingsV3Transform) this.target, settingsJson);
	}

	public void validateProductList(ArrayList arrayList) {
		if (arrayList.isEmpty()) {
			throw new IllegalArgumentException("Product list cannot be empty.");
		}
		HashSet hashSet = new HashSet();
		Iterator it = arrayList.iterator();
		while (it.hasNext()) {
			ProductEntry product = (ProductEntry) it.next();
			// play_pass_subs entries are left out of the type check; for example, inapp, inapp,
			// play_pass_subs gives the set {inapp} and passes, while inapp plus subs gives two
			// types and throws.
			if (!"play_pass_subs".equals(product.productType)) {
				hashSet.add(product.productType);
			}
		}
		if (hashSet.size() <= 1) {
			// Target becomes the list built by zzco.zzk, which onBillingConnected reads back.
			this.target = zzco.zzk(arrayList);
			return;
		}
		throw new IllegalArgumentException("All products should be of the same product type.");
	}

	/**
	 * Holds both the object monitor and the storage lock; apply clears the in-memory preferences
	 * at once and writes to disk in the background.
	 */
	public synchronized void clearPreferences() {
		SignInStorage storage = (SignInStorage) this.target;
		ReentrantLock reentrantLock = storage.lock;
		reentrantLock.lock();
		try {
			storage.prefs.edit().clear().apply();
		} finally {
			reentrantLock.unlock();
		}
	}

	@Override
	public void onAdLoaded() {
		// Nothing is shown unless an interstitial is ready; the log line below is written in every
		// case.
		if (AdManager.interstitialAd != null) {
			FullScreenAd loadedAd = AdManager.interstitialAd;
			if (loadedAd != null) {
				loadedAd.show((SplashScreen) this.target);

				// The dismiss callback is set after show, on the same ad held in AdManager.
				AdManager.interstitialAd.setFullScreenContentCallback(new AdDismissAction((SplashScreen) this.target, 2));

			} else {
				((SplashScreen) this.target).openNextScreen();
			}
			// Cancels the splash timer once the ad flow has started.
			if (((SplashScreen) this.target).adTimer != null) {
				((SplashScreen) this.target).adTimer.cancel();
			}
		}
		Log.d("isAdsLoaded", "Activity Ad is loaded 3");
	}

	@Override
	public Object then(Task task) {
		// On success, runs the reCAPTCHA action held in target on the ready client and returns
		// that task.
		if (task.isSuccessful()) {
			return ((RecaptchaTasksClient) task.getResult()).executeTask((RecaptchaAction) (this.target));
		}
		Exception exception = task.getException();
		Preconditions.checkNotNull(exception);
		// Config fetch failures are downgraded: logged at info level (4) and replaced by a
		// completed task, so the chain goes on; every other failure passes through as a failed
		// task.
		if (exception instanceof ConfigFetchException) {
			if (Log.isLoggable("RecaptchaHandler", 4)) {
				Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + exception.getMessage());
			}
			return Tasks.forResult("");
		}
		return Tasks.forException(exception);
	}

	@Override
	public void onCancelled(DbError error) {
		// Every type only logs the error; no branch recovers.
		switch (this.type) {
			default:
				Log.e("checksssss", "Database error: " + error.message);
				break;
		}
	}

	@Override
	public void onDataChange(Snapshot snapshot) {
		switch (this.type) {
			case 25:
				// Empty snapshots leave the preference untouched; only a stored true sets
				// isAdsRemoved to true, while false, a missing child or any other value stores
				// false.
				if (!((NodeHolder) snapshot.holder).node.isEmpty()) {
					Object adsRemoved = ValueMapper.convert(((NodeHolder) snapshot.child("Ad Is Stopped").holder).node.getValue(), Boolean.class);
					SharedPreferences.Editor edit = ((MainActivity) this.target).adPrefs.edit();
					edit.putBoolean("isAdsRemoved", Boolean.TRUE.equals(adsRemoved));
					edit.apply();
					Log.e("isAdsStopped", "Database isAdsStopped: " + adsRemoved);
					break;
				}
				break;
			// Every type other than 25 expects a PdfView target.
			default:
				if (!((NodeHolder) snapshot.holder).node.isEmpty()) {
					Object pdfAdsRemoved = ValueMapper.convert(((NodeHolder) snapshot.child("Ad Is Stopped").holder).node.getValue(), Boolean.class);
					SharedPreferences.Editor edit2 = ((PdfView) this.target).adPrefs.edit();
					edit2.putBoolean("isAdsRemoved", Boolean.TRUE.equals(pdfAdsRemoved));
					edit2.apply();
					break;
				}
				break;
		}
	}

	/**
	 * Reports and logs the failure with the current retry count, then retries only while flag zzjn
	 * is on, setup has not succeeded, and the count before incrementing is below the zzjo limit.
	 * With a limit of 2, counts 0 and 1 retry and count 2 stops, so there are at most two retries.
	 */
	@Override
	public void zza(Throwable th) {
		AdServices.instance.errorReporter.zzw(th, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
		JsonParcelUtils.postLogEvent(((SignalGenerator) this.target).context, "sgf", new Pair[]{new Pair<>("sgf_reason", th.getMessage()), new Pair<>("se", "query_g"), new Pair<>("ad_format", "BANNER"), new Pair<>("rtype", Integer.toString(6)), new Pair<>("scar", "true"), new Pair<>("sgi_rn", Integer.toString(((SignalGenerator) this.target).retryCount.get()))});
		AdLogger.error("Failed to initialize webview for loading SDKCore. ", th);
		if (((Boolean) ClientConfig.instance.flags.zza(zzbcn.zzjn)).booleanValue() && !((SignalGenerator) this.target).initialized.get() && ((SignalGenerator) this.target).retryCount.getAndIncrement() < ((Integer) ClientConfig.instance.flags.zza(zzbcn.zzjo)).intValue()) {
			((SignalGenerator) this.target).initializeWebView();
		}
	}

	/**
	 * With flag zzjn on, records the success event and sets initialized, which stops further
	 * retries in zza.
	 */
	@Override
	public void zzb(Object obj) {
		AdLogger.debug("Initialized webview successfully for SDKCore.");
		if (((Boolean) ClientConfig.instance.flags.zza(zzbcn.zzjn)).booleanValue()) {
			JsonParcelUtils.postLogEvent(((SignalGenerator) this.target).context, "sgs", new Pair[]{new Pair<>("se", "query_g"), new Pair<>("ad_format", "BANNER"), new Pair<>("rtype", Integer.toString(6)), new Pair<>("scar", "true"), new Pair<>("sgi_rn", Integer.toString(((SignalGenerator) this.target).retryCount.get()))});
			((SignalGenerator) this.target).initialized.set(true);
		}
	}

	/**
	 * Stores any target under the given type.
	 */
	public AppCallbackHolder(Object mTarget, final int type) {
		this.type = type;
		this.target = mTarget;


	}

	/**
	 * Type 3 loads manifest metadata; every other type loads sign-in storage and reads the default
	 * account's saved options.
	 */
	public AppCallbackHolder(Context context,int type) {
		this.type = type;
		try {
			switch (type) {
				case 3:
					Bundle bundle = context.getPackageManager()
							.getApplicationInfo(context.getPackageName(),
									PackageManager.GET_META_DATA)
							.metaData;
					// Falling back to Bundle.EMPTY keeps target non-null, so isSessionsEnabled
					// returns null instead of failing.
					this.target = (bundle == null) ? Bundle.EMPTY : bundle;
					break;
				default:
					SignInStorage storage = SignInStorage.getInstance(context);
					this.target = storage;
					// Storage is loaded before any read; the options are looked up under a key
					// built from the default account name, and a parse failure is ignored.
					storage.load();
					String defaultAccount = storage.getValue("defaultGoogleSignInAccount");
					if (!TextUtils.isEmpty(defaultAccount)) {
						String optionsJson = storage.getValue(SignInStorage.keyFor("googleSignInOptions", defaultAccount));
						if (optionsJson != null) {
							try {
								GoogleSignInOptions.u(optionsJson);
							} catch (JSONException e) {

							}
						}
					}
					break;
			}
		} catch (Throwable thrown) {
			// Checked exceptions such as a failed package lookup escape unwrapped through
			// rethrowUnchecked.
			throw rethrowUnchecked(thrown);
		}

	}

	/**
	 * Type 29, with the image view as target.
	 */
	public AppCallbackHolder(RelativeLayout finalRl,ImageView finalIvPrivacyPolicy){
		this.type = 29;
		this.target = finalIvPrivacyPolicy;

	}


	/**
	 * Type 10 targets a fresh ConcurrentHashMap; every other type targets a main-thread Handler,
	 * made asynchronous where possible.
	 */
	public AppCallbackHolder(final int type) {
		this.type = type;
		switch (type) {
			case 10:
				this.target = new ConcurrentHashMap<>();
				new AtomicInteger(0);
				return;
			default:
				Looper mainLooper = Looper.getMainLooper();
				Handler handler = null;
				if (Build.VERSION.SDK_INT >= 28) {
					// From API 28 a public factory gives an async handler; earlier releases reach
					// the hidden three-argument constructor by reflection, with async set to true.
					handler = HandlerApi28.createAsync(mainLooper);
				} else {
					try {
						handler =
								Handler.class
										.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
										.newInstance(mainLooper, null, true);
					} catch (IllegalAccessException
							| InstantiationException
							| NoSuchMethodException e) {
						Log.w(
								"HandlerCompat",
								"Unable to invoke Handler(Looper, Callback, boolean) constructor",
								e);
						// If the reflective call is refused, a normal synchronous main-thread
						// handler is used instead.
						handler = new Handler(mainLooper);
					} catch (InvocationTargetException e) {
						// An exception thrown by the constructor itself is rethrown unwrapped when
						// unchecked, or wrapped in RuntimeException otherwise.
						Throwable cause = e.getCause();
						if (cause instanceof RuntimeException) {
							throw (RuntimeException) cause;
						} else if (cause instanceof Error) {
							throw (Error) cause;
						} else {
							throw new RuntimeException(cause);
						}
					}
				}
				this.target = handler;
		}
	}

	/**
	 * Type 24 wraps the field in an EditTextWatcher held as target.
	 */
	public AppCallbackHolder(EditText editText) {
		this.type = 24;
		this.target = new EditTextWatcher(editText);
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable propagates unchanged; callers write
		// throw rethrowUnchecked(t) because the method never returns normally.
		throw (T) thrown;
	}

}
