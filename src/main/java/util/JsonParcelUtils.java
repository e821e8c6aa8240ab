/*
 * Gathers static helpers that move data between formats and drive an ad-free countdown. The JSON
 * helpers convert between org.json objects, plain maps and lists, streaming JsonReader/JsonWriter
 * and Bundles, recursing into nested values. The countdown helpers form one path: startCountdown
 * saves the start instant to preferences, resumeCountdown later reads it back and checks the
 * device clock, and both reach updateCountdown, which swaps the shared static countdownTimer. The
 * parcel writers give each field a header int with the field id in the low 16 bits and either a
 * size or a 0xffff marker in the high 16 bits; beginVariableData and finishVariableData must
 * bracket every variable-length write. Further helpers cover ad request typing, stream reading,
 * trace detection through reflection, proxies, continuation wrappers, and dependency cycle checks
 * over component definitions.
 */
package util;

import platform.VersionFactory;
import platform.VersionInfo;

import components.ComponentBuilder;
import components.ComponentDef;
import components.CyclicDependencyException;
import components.DependencyKey;
import components.DependencySpec;
import components.GraphNode;
import components.QualifiedType;

import tasks.IndexedTask;

import coroutines.ContinuationHandle;
import coroutines.EmptyExecutionContext;
import coroutines.ExecutionContext;

import ads.AdManager;

import adclient.ClientConfig;
import adclient.RequestInfo;
import adclient.RequestParcel;

import database.ContextValueReader;
import database.DatabaseProvider;
import database.DatabaseRef;

import functions.BinaryFunction;

import checks.NullChecks;

import internal.PlatformSupport;

import logging.AdLog;

import app.scheduling.IndexedFactory;

import continuations.CreatableContinuation;
import continuations.InterceptableContinuation;

import wrappers.ContextContinuation;
import wrappers.EmptyContextContinuation;

import futures.ListenerNode;
import futures.SettableTask;
import futures.WaitNode;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.cardview.widget.CardView;

import com.google.android.gms.internal.ads.zzbce;
import com.google.android.gms.internal.ads.zzbcn;
import com.google.android.gms.internal.ads.zzcaj;
import com.google.android.gms.internal.ads.zzdsr;
import com.google.android.gms.internal.ads.zzfey;
import com.google.android.gms.internal.ads.zzffo;
import com.google.android.gms.internal.ads.zzfkq;
import com.google.firebase.auth.FirebaseAuth;

import app.filelist.BaseActivity;

import app.filelist.TrialCountdownTimer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Every helper is static, so none needs an instance; subclasses have to implement the abstract
 * methods.
 */
public abstract class JsonParcelUtils {

    /**
     * Cached by isTraceEnabled together with isTagEnabledMethod, so the reflective lookup runs
     * only once per process.
     */
    public static long traceTagApp;
    /**
     * Holds the timer most recently started by updateCountdown, which cancels it before it starts
     * a new one.
     */
    public static CountDownTimer countdownTimer ;
    /**
     * Remains null until the reflective fallback in isTraceEnabled succeeds; once it is set, that
     * method skips its direct Trace.isEnabled call.
     */
    public static Method isTagEnabledMethod ;

    /**
     * Abstract hooks with no behaviour in this class; none of the static helpers below calls them.
     */
    public abstract void onThreadChanged(WaitNode waiter, Thread thread);

    public abstract void onItemMoved(WaitNode waiter, WaitNode next);

    public abstract void onValueSet(Object old, Object New);

    public abstract boolean canMoveTo(SettableTask task, WaitNode expected, WaitNode update);

    public abstract boolean canSwap(SettableTask task, ListenerNode expected, ListenerNode update);

    public abstract boolean canDropOn(SettableTask task, Object from, Object to);

    public abstract Intent createIntent(Context context, Parcelable parcelable);

    public abstract Object parseActivityResult(int i, Intent intent);

    public abstract boolean isEnabledState();

    public abstract View findViewById(int i);

    public ActivityResultContract.SynchronousResult createSettings(Context context, Parcelable secretParcelable) {
        return null;
    }
    /**
     * Serialize json
     *
     * @param value json value
     * @return json string
     * @throws IOException serialization exception
     */
    public static String toJsonString(Object value) throws IOException {
        // A null value gives the four-character JSON literal as text, not a Java null.
        if (value == null) {
            return "null";
        }

        if (value instanceof String) {
            // quote adds the surrounding double quotes and escapes special characters, so a string
            // containing a quote stays valid JSON.
            return JSONObject.quote((String) value);
        }

        if (value instanceof Number) {
            try {
                // numberToString rejects NaN and infinite values; that JSONException is rethrown
                // as an IOException, so callers deal with a single exception type.
                return JSONObject.numberToString((Number) value);
            } catch (JSONException e) {
                throw new IOException("Could not serialize number", e);
            }
        }

        if (value instanceof Boolean) {
            return ((Boolean) value) ? "true" : "false";
        }

        // Maps, collections and any other values go through the recursive writer; a stringer
        // failure is wrapped in the same way as above.
        try {
            JSONStringer jsonStringer = new JSONStringer();
            writeJsonValue(value, jsonStringer);
            return jsonStringer.toString();
        } catch (JSONException e) {
            throw new IOException("Failed to serialize JSON", e);
        }
    }

    /** Writes a value into the stringer, recursively. */
    public static void writeJsonValue(Object value, JSONStringer jsonStringer) throws JSONException {
        if (value instanceof Map) {
            jsonStringer.object();

            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys are cast to String, so a map with a non-string key fails with a
                // ClassCastException. For example {"a":[1,2]} is written as object, key a, array,
                // 1, 2, endArray, endObject.
                jsonStringer.key((String) entry.getKey());
                writeJsonValue(entry.getValue(), jsonStringer);
            }
            jsonStringer.endObject();
        } else if (value instanceof Collection) {
            jsonStringer.array();
            for (Object child : (Collection<?>) value) {
                writeJsonValue(child, jsonStringer);
            }
            jsonStringer.endArray();

        } else {
            // Every non-container value is handed to the stringer as it is, including nested
            // nulls.
            jsonStringer.value(value);
        }
    }

    /** Converts a json string into a map. */
    public static HashMap<String, Object> jsonStringToMap(String json) throws IOException {
        try {
            JSONObject obj = new JSONObject(json);
            return jsonToMap(obj);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Converts a json object into a map. */
    public static HashMap<String, Object> jsonToMap(JSONObject json) throws JSONException {
        // Sizing the map to the key count avoids rehashing while it fills.
        HashMap<String, Object> result = new HashMap<>(json.length());
        for (Iterator<String> it = json.keys(); it.hasNext();) {
            String key = it.next();
            // Nested objects and arrays are converted recursively, so the result holds only maps,
            // lists and plain values.
            Object value = unwrapJsonValue(json.get(key));
            result.put(key, value);
        }
        return result;
    }

    /** Unwraps the JSONArray or nested JSONObject into primitives. */
    public static Object unwrapJsonValue(Object jsonValue) throws JSONException {
        if (jsonValue instanceof JSONObject) {
            return jsonToMap((JSONObject) jsonValue);
        }

        if (jsonValue instanceof JSONArray) {
            JSONArray array = (JSONArray) jsonValue;
            // The list is presized to the array length, and each element is unwrapped in index
            // order.
            ArrayList<Object> result = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                result.add(unwrapJsonValue(array.get(i)));
            }
            return result;
        }

        // The JSONObject.NULL sentinel becomes a Java null, so the resulting maps and lists can
        // hold null entries; strings, numbers and booleans are returned unchanged.
        return jsonValue.equals(JSONObject.NULL) ? null : jsonValue;
    }

    /** Writes parsed JSON data into writer, recursively. */
    public static void writeJsonArray(JsonWriter writer, JSONArray array) throws IOException {
        try {
            writer.beginArray();
            for (int i = 0; i < array.length(); ++i) {
                Object object = array.get(i);
                // The checks run in a fixed order. A JSONObject.NULL element matches none of them
                // and reaches the throwing branch.
                if (object instanceof String) {
                    writer.value((String) object);
                } else if (object instanceof Number) {
                    writer.value((Number) object);
                } else if (object instanceof Boolean) {
                    writer.value((Boolean) object);
                } else if (object instanceof JSONObject) {
                    writeJsonObject(writer, (JSONObject) object);
                } else if (object instanceof JSONArray) {
                    writeJsonArray(writer, (JSONArray) object);
                } else {
                    throw new JSONException("unable to write field: " + object);
                }
            }
            writer.endArray();
        } catch (JSONException e) {
            // JSONExceptions from get or from unsupported elements are rethrown as IOException,
            // matching the writer's own exception type.
            throw new IOException(e);
        }
    }

    /** Writes parsed JSON data into writer, recursively. */
    public static void writeJsonObject(JsonWriter writer, JSONObject json) throws IOException {
        try {
            writer.beginObject();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object object = json.get(key);
                if (object instanceof String) {
                    writer.name(key).value((String) object);
                } else if (object instanceof Number) {
                    writer.name(key).value((Number) object);
                } else if (object instanceof Boolean) {
                    writer.name(key).value((Boolean) object);
                } else if (object instanceof JSONObject) {
                    // name returns the same writer, so the nested object is written as the value
                    // of this key.
                    writeJsonObject(writer.name(key), (JSONObject) object);
                } else if (object instanceof JSONArray) {
                    writeJsonArray(writer.name(key), (JSONArray) object);
                } else {
                    // A null entry stops the whole object; the writer is left partly written.
                    throw new JSONException("unable to write field: " + object);
                }
            }
            writer.endObject();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Lenient implementation of {@link JsonWriter#value}: writes nulls, numbers, booleans, strings,
     * {@link zzfey} objects, maps with string keys and lists; anything else is written as null.
     */
    public static void writeAnyValue(JsonWriter writer, Object value) throws IOException {
        // Values are matched in order: null, number, boolean, string, zzfey, map, list. The first
        // match decides how the value is written.
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof String) {
            writer.value((String) value);
        } else if (value instanceof zzfey) {
            // For zzfey values, the JSONObject held in its zzd field is written as a full object.
            writeJsonObject(writer, ((zzfey) value).zzd);
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object key = entry.getKey();
                // Entries whose keys are not strings are skipped without writing their name, so
                // the object stays well formed.
                if (key instanceof String) {
                    writeAnyValue(writer.name((String) key), entry.getValue());
                }
            }
            writer.endObject();
        } else if (value instanceof List) {
            writer.beginArray();
            for (Object item : (List<?>) value) {
                writeAnyValue(writer, item);
            }
            writer.endArray();
        } else {
            // Unsupported types are written as null instead of throwing, so one odd value does not
            // end serialization.
            writer.nullValue();
        }
    }
    public static zzfkq getRequestType(Bundle bundle) {
        // Request extras are looked up first in the nested bundle under the adapter key; when that
        // is missing, the top-level bundle is read directly.
        Bundle mAdapterExtras = bundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter");
        if (mAdapterExtras == null) {
            mAdapterExtras = bundle;
        }
        String requestType = mAdapterExtras.getString("query_info_type");
        // A missing or empty type gives the unspecified value. For example "requester_type_3" maps
        // to SCAR_REQUEST_TYPE_GOLDENEYE, and any string not listed also falls back to
        // unspecified.
        if (TextUtils.isEmpty(requestType)) {
            return zzfkq.SCAR_REQUEST_TYPE_UNSPECIFIED;
        } else

            switch (requestType) {
                case "requester_type_0":
                    return zzfkq.SCAR_REQUEST_TYPE_ADMOB;
                case "requester_type_1":
                    return zzfkq.SCAR_REQUEST_TYPE_INBOUND_MEDIATION;
                case "requester_type_2":
                    return zzfkq.SCAR_REQUEST_TYPE_GBID;
                case "requester_type_3":
                    return zzfkq.SCAR_REQUEST_TYPE_GOLDENEYE;
                case "requester_type_4":
                    return zzfkq.SCAR_REQUEST_TYPE_YAVIN;
                case "requester_type_5":
                    return zzfkq.SCAR_REQUEST_TYPE_UNITY;
                case "requester_type_6":
                    return zzfkq.SCAR_REQUEST_TYPE_PAW;
                case "requester_type_7":
                    return zzfkq.SCAR_REQUEST_TYPE_GUILDER;
                case "requester_type_8":
                    return zzfkq.SCAR_REQUEST_TYPE_GAM_S2S;
                default:
                    return zzfkq.SCAR_REQUEST_TYPE_UNSPECIFIED;
            }

    }
    public static String mapRequesterType(String adType) {
        // Null or empty input gives "unspecified".
        if (TextUtils.isEmpty(adType)) {
            return "unspecified";
        }
        // Known types are shortened to their trailing digit, so "requester_type_5" becomes "5";
        // any other value, such as "custom", is returned unchanged.
        switch (adType) {
            case "requester_type_0":
                return "0";
            case "requester_type_1":
                return "1";
            case "requester_type_2":
                return "2";
            case "requester_type_3":
                return "3";
            case "requester_type_4":
                return "4";
            case "requester_type_5":
                return "5";
            case "requester_type_6":
                return "6";
            case "requester_type_7":
                return "7";
            case "requester_type_8":
                return "8";
            default:
                return adType;
        }
    }

    public static int getRequestKind(zzffo request) {
        // When zzr is set the result is 2, whatever the request parcel holds.
        if (request.zzr) {
            return 2;
        }

        RequestParcel nonAgResponse = request.zzd;
        RequestInfo loadingAdRequest = nonAgResponse.requestInfo;
        String offlineSlotId = nonAgResponse.slotId;

        // The remaining codes depend on which of requestInfo and slotId are present: neither gives
        // 1, both give 5, only requestInfo gives 3, and only slotId gives 4.
        if (loadingAdRequest == null && offlineSlotId == null) {
            return 1;
        }

        if (loadingAdRequest != null && offlineSlotId != null) {
            return 5;
        }

        return loadingAdRequest != null ? 3 : 4;
    }

    public static String getQueryInfoType(RequestParcel nonAgResponse) {
        // The default is kept only when the parcel or its extras are null; when extras exist but
        // lack the key, getString returns null.
        String queryInfoType = "unspecified";

        if (nonAgResponse != null) {
            BaseBundle extras = nonAgResponse.extras;

            if (extras != null) {
                queryInfoType = extras.getString("query_info_type");
            }
        }

        return queryInfoType;
    }
    public static void startCountdown(final long durationMillis,
                               Context activity,
                               final LinearLayout adsLv,
                               final TextView mCountdownText,
                               CardView cardView3,
                               CardView cardView4,
                               CardView cardView5) {
        // The wall-clock start, the monotonic elapsedRealtime and the duration are saved together
        // so that resumeCountdown can later compare the two clocks.
        SharedPreferences prefs = activity.getSharedPreferences("CountdownPrefs", Context.MODE_PRIVATE);

        // Save start time when the countdown begins
        long startTime = System.currentTimeMillis(); // Get start time before starting the countdown and elapsedRealtime
        long elapsedRealtime = SystemClock.elapsedRealtime();  // Elapsed time in ms

        // apply writes asynchronously, but the values are visible in the in-memory preferences at
        // once, so a resume soon after still finds them.
        prefs.edit()
                .putLong("startTime", startTime)
                .putLong("elapsedRealtime", elapsedRealtime) // Save the elapsedRealtime when the countdown starts
                .putLong("duration", durationMillis)
                .apply();

        // Start the countdown
        updateCountdown(durationMillis, activity, adsLv, mCountdownText, cardView3, cardView4, cardView5);
    }

    public static void updateCountdown(final long remainingTime,
                                 Context activity,
                                 final LinearLayout adsLv,
                                 final TextView mCountdownText,
                                 CardView cardView3,
                                 CardView cardView4,
                                 CardView cardView5) {
        // Cancel any existing countdown timer
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        DatabaseRef firebaseAnalytics = DatabaseProvider.getInstance().getReference();
        SharedPreferences prefs = activity.getSharedPreferences("MyPrefss", Context.MODE_PRIVATE);

        // Zero or negative time means the period is over; resumeCountdown passes a negative value
        // once start plus duration has passed on the wall clock.
        if (remainingTime <= 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isAdsRemoved", false); // Ads are shown again
            editor.putBoolean("isTimerComplete", true);
            editor.apply();
            // Update UI immediately
            if (adsLv != null && mCountdownText != null) {
                adsLv.setVisibility(View.GONE);
                // Both views must be non-null before they are touched. The card styling below
                // still runs when they are null.
                mCountdownText.setText("0 days 00:00:00");  // Reset the text
            }

            // Ensure card styles are applied immediately
            applyCardStyle(cardView3, cardView4, cardView5, activity);

            // Records the ended period in the database under the child keyed by the auth
            // instance's d() result. On this path countdownTimer keeps the cancelled timer.
            firebaseAnalytics.child(FirebaseAuth.getInstance().d()).child("Ad Is Stopped").setValue(false);
            return; // No need to create or start the countdown timer if time is already up
        }

        // If there's remaining time, start a countdown timer
        countdownTimer = new TrialCountdownTimer(remainingTime, mCountdownText, prefs, cardView3, cardView4, cardView5, activity, adsLv, firebaseAnalytics).start();
    }

    public static void applyCardStyle(CardView cardView3, CardView cardView4, CardView cardView5, Context activity) {
        // Styling happens only when all three cards exist; if any is null, none of them is
        // changed.
        if (cardView5 != null && cardView4 != null && cardView3 != null) {
            // The same color resource is applied to each card, and each card is enabled again.
            int transparentColor = ContextCompat.getColor(activity, 2131034892);
            cardView5.setCardBackgroundColor(transparentColor);
            cardView5.setEnabled(true); // Re-enable card for interaction
            cardView4.setCardBackgroundColor(transparentColor);
            cardView4.setEnabled(true); // Re-enable card for interaction
            cardView3.setCardBackgroundColor(transparentColor);
            cardView3.setEnabled(true);
        }
    }

    /** Stores the owner as a tag on the view. */
    public static final void setViewTreeOwner(View view, OnBackPressedDispatcherOwner owner) {
        // checkParameter labels the view as "<this>" in the message it raises for null.
        NullChecks.checkParameter(view, "<this>");
        // The owner is stored under a fixed resource id as the tag key, so it can only be read
        // back with getTag using that same id.
        view.setTag(2131296908, owner);
    }


    public static void resumeCountdown(BaseActivity activity,
                                       LinearLayout adsLv,
                                       TextView mCountdownText,
                                       CardView cardView3,
                                       CardView cardView4, CardView cardView5) {
        SharedPreferences prefs = activity.getSharedPreferences("CountdownPrefs", Context.MODE_PRIVATE);
        long startTime = prefs.getLong("startTime", -1);
        long elapsedAtStart = prefs.getLong("elapsedRealtime", -1);
        long duration = prefs.getLong("duration", -1);
        // -1 marks a value that was never saved; if any of the three is missing, nothing is
        // resumed or changed.
        if (startTime != -1 && elapsedAtStart != -1 && duration != -1) {
            long elapsedSinceStart = SystemClock.elapsedRealtime() - elapsedAtStart;
            // Estimates the current wall time as the saved start plus the monotonic time since
            // then. For example, start 1,000,000 with 60,000 ms elapsed gives 1,060,000.
            long startTimeReal = startTime + elapsedSinceStart;

            DatabaseProvider.getInstance().getReference();
            SharedPreferences sharedPrefs = activity.getSharedPreferences("MyPrefss", Context.MODE_PRIVATE);

            long currentTime = System.currentTimeMillis();
            // The estimate is compared with the wall clock in both directions. If the clock reads
            // 1,200,000 against an estimate of 1,060,000, the gap is 140,000 ms, over the limit,
            // so the clock counts as changed.
            long timeDiff = Math.abs(startTimeReal - currentTime);

            String message = "Please set your current date and time else the Ads will start running again.";
            if (timeDiff > 60000) { // 1-minute tolerance
                SharedPreferences.Editor editor = sharedPrefs.edit();
                // When the clock has moved, ad removal is switched off and the user is warned; the
                // countdown is not restarted until the clocks agree again.
                editor.putBoolean("isAdsRemoved", false);
                editor.apply();
                    if (adsLv != null && mCountdownText != null) {
                        adsLv.setVisibility(View.VISIBLE);
                        mCountdownText.setText(message);
                        mCountdownText.setTextColor(ContextCompat.getColor(activity, 2131034894));
                    }
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                return;
            }

            // The clocks agree, so ad removal is marked active before the timer resumes.
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("isAdsRemoved", true);
            editor.apply();
            if (adsLv != null)
            adsLv.setVisibility(View.VISIBLE);

            // Remaining time is measured on the wall clock from the saved start. With start
            // 1,000,000, duration 3,600,000 and now 1,060,000, it is 3,540,000 ms; a negative
            // result takes the expiry path.
            long remainingTime = (startTime + duration) - System.currentTimeMillis();
            updateCountdown(remainingTime, activity, adsLv, mCountdownText, cardView3, cardView4, cardView5);
        }
    }
    public static void copyStream(InputStream input, ByteArrayOutputStream output)
            throws IOException {
        NullChecks.checkParameter(input, "<this>");
        // The 8 KB buffer is reused for every read.
        byte[] buffer = new byte[8192]; // 8 KB buffer size
        int bytesRead;
        // read returns -1 only at the end of the stream; a read of zero bytes just loops again,
        // and only the bytes read in each round are copied.
        while ((bytesRead = input.read(buffer)) >= 0) {
            output.write(buffer, 0, bytesRead);
        }
    }

    public static final byte[] readAllBytes(InputStream $this$readAllBytes) throws IOException {
        NullChecks.checkParameter($this$readAllBytes, "<this>");
        // available is only a hint, so it can only enlarge the initial capacity; the buffer never
        // starts below 8192 bytes and grows as needed.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, $this$readAllBytes.available()));
        copyStream($this$readAllBytes, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Fails if toByteArray returned null, naming that expression in the message.
        NullChecks.checkValue(byteArray, "buffer.toByteArray()");
        return byteArray;
    }
    public static boolean isTraceEnabled() {
        boolean enabled = false;
        try {
            // Use Trace.isEnabled directly while no reflective method has been loaded.
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError ignored) {
        }
        // Fall back to Trace.isTagEnabled using reflections.
        try {
            // The field and the method are looked up once and cached in static fields, so later
            // calls go straight to invoke.
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
            }
            enabled = (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            // An InvocationTargetException is unwrapped and its cause rethrown, as is or wrapped
            // in a RuntimeException. Other reflection failures are only logged, and false is
            // returned.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                } else {
                    throw new RuntimeException(cause);
                }
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
        }
        return enabled;
    }
    public static String interleaveStrings(String str1, String str2) {
        // str1 must be the same length as str2 or exactly one longer; anything else is rejected.
        if (str1.length() - str2.length() < 0 || str1.length() - str2.length() > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }

        StringBuilder strBuilder = new StringBuilder(str1.length() + str2.length());
        for (int i = 0; i < str1.length(); i++) {
            strBuilder.append(str1.charAt(i));
            // The guard covers str1's final character when str1 is longer. For example "ace" and
            // "bd" give "abcde".
            if (str2.length() > i) {
                strBuilder.append(str2.charAt(i));
            }
        }
        return strBuilder.toString();
    }
    public static JSONArray readJsonArray(JsonReader reader) throws IOException, JSONException {
        JSONArray array = new JSONArray();
        reader.beginArray();
        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            // Nested arrays and objects are read recursively; the token is peeked first so that
            // the right reader call consumes it.
            if (JsonToken.BEGIN_ARRAY.equals(token)) {
                array.put(readJsonArray(reader));
            } else if (JsonToken.BEGIN_OBJECT.equals(token)) {
                array.put(readJsonObject(reader));
            } else if (JsonToken.BOOLEAN.equals(token)) {
                array.put(reader.nextBoolean());
            } else if (JsonToken.NUMBER.equals(token)) {
                // Numbers are always read as doubles, so 3 is stored as 3.0; a JSON null token is
                // not handled and throws.
                array.put(reader.nextDouble());
            } else if (JsonToken.STRING.equals(token)) {
                array.put(reader.nextString());
            } else {
                throw new IllegalStateException("unexpected json token: " + token);
            }
        }
        reader.endArray();
        return array;
    }

    public static JSONObject readJsonObject(JsonReader reader) throws IOException, JSONException {
        JSONObject object = new JSONObject();
        reader.beginObject();
        while (reader.hasNext()) {
            // The name has to be consumed before peek, because peek then reports the type of the
            // value that follows.
            String key = reader.nextName();
            JsonToken token = reader.peek();
            if (JsonToken.BEGIN_ARRAY.equals(token)) {
                object.put(key, readJsonArray(reader));
            } else if (JsonToken.BEGIN_OBJECT.equals(token)) {
                object.put(key, readJsonObject(reader));
            } else if (JsonToken.BOOLEAN.equals(token)) {
                object.put(key, reader.nextBoolean());
            } else if (JsonToken.NUMBER.equals(token)) {
                // As in readJsonArray, numbers become doubles and null values throw
                // IllegalStateException.
                object.put(key, reader.nextDouble());
            } else if (JsonToken.STRING.equals(token)) {
                object.put(key, reader.nextString());
            } else {
                throw new IllegalStateException("unexpected json token: " + token);
            }
        }
        reader.endObject();
        return object;
    }

    /** Reads a JSON array of strings. */
    public static ArrayList<String> readStringList(JsonReader reader) throws IOException {
        ArrayList<String> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            // nextString also accepts a number token and returns it in string form; any other
            // token type throws.
            list.add(reader.nextString());
        }
        reader.endArray();
        return list;
    }

    public static JSONObject getNestedJsonObject(JSONObject root, String[] subfields) {
        JSONObject nestedJson = root;
        // Only the first length-1 names are walked, so the last one is left for the caller. For
        // ["a","b","c"] the result is root.a.b; an empty array returns root.
        for (int i = 0; i < subfields.length - 1; i++) {
            if (nestedJson == null) {
                return null;
            }
            // optJSONObject gives null for a missing or non-object value, and the next pass, or
            // the return, passes that null on.
            nestedJson = nestedJson.optJSONObject(subfields[i]);
        }
        return nestedJson;
    }

    public static JSONObject getOrCreateJsonObject(JSONObject parent, String key) throws JSONException {
        try {
            // getJSONObject throws when the key is missing or holds a non-object value; either way
            // a new empty object is stored under the key, replacing any existing value.
            return parent.getJSONObject(key);
        } catch (JSONException e) {
            JSONObject newJsonObject = new JSONObject();
            parent.put(key, newJsonObject);
            return newJsonObject;
        }
    }
    public static List<String> jsonArrayToStringList(JSONArray jsonArray, ArrayList<String> list) throws JSONException {
        // With a null list a new one is made; otherwise the strings are appended to the caller's
        // list, which is also the return value.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
        }
        return list;
    }
    public static <T>T createProxy(Class<T> clazz, InvocationHandler invocationHandler) {
        // A null handler gives null, not a proxy. Proxy.newProxyInstance requires clazz to be an
        // interface visible to this class's loader.
        return invocationHandler == null
                ? null
                : clazz.cast(
                Proxy.newProxyInstance(
                        JsonParcelUtils.class.getClassLoader(), new Class[] {clazz}, invocationHandler));
    }
    
    public static com.google.android.gms.common.api.internal.o_2 createListenerHolder(Looper looper, Object listener, String listenerType) {
        // Each of the three arguments is checked before construction; the first null one throws
        // with its message.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(listener, "Listener must not be null");
        com.google.android.gms.common.internal.Preconditions.checkNotNull(looper, "Looper must not be null");
        com.google.android.gms.common.internal.Preconditions.checkNotNull(listenerType, "Listener type must not be null");
        return new com.google.android.gms.common.api.internal.o_2(looper, listener, listenerType);
    }
    /**
     * Creates a continuation that runs {@code receiver}; when the context of {@code delegate} is
     * empty a simpler wrapper is used.
     */
    public static ContinuationHandle createCoroutineWrapper(ContinuationHandle complete, ContinuationHandle delegate, BinaryFunction receiver) {
        NullChecks.checkParameter(receiver, "<this>");
        // A receiver that can build its own continuation is used directly; the wrapper classes
        // below apply only to other receivers.
        if (receiver instanceof CreatableContinuation) {
            return ((CreatableContinuation) receiver).create(complete, delegate);
        }
        ExecutionContext context = delegate.getContext();
        // The context is compared by identity with the empty singleton; any other context goes
        // into the wrapper that carries it.
        if (context == EmptyExecutionContext.INSTANCE) {
            return new EmptyContextContinuation(delegate, complete, receiver);
        } else {
            return new ContextContinuation(delegate, context, receiver, complete);
        }
    }
    public static ContinuationHandle interceptedContinuation(ContinuationHandle $this$intercepted) {
        NullChecks.checkParameter($this$intercepted, "<this>");
        // Only InterceptableContinuation instances can be intercepted. Anything else, or a null
        // intercepted result, returns the input unchanged.
        InterceptableContinuation continuation = $this$intercepted instanceof InterceptableContinuation ? (InterceptableContinuation) $this$intercepted : null;
        if (continuation != null) {
            ContinuationHandle intercepted = continuation.intercepted();
            if (intercepted != null) {
                return intercepted;
            }
        }
        return $this$intercepted;
    }

    /**
     * Adds {@code suppressedException} to the suppressed exceptions of {@code throwable} unless
     * both are the same exception.
     */
    public static void addSuppressedException(
            Throwable throwable, Throwable suppressedException) {
        NullChecks.checkParameter(throwable, "<this>");
        NullChecks.checkParameter(suppressedException, "exception");
        // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so the
        // identity check avoids that error.
        if (throwable != suppressedException) {
            PlatformSupport.INSTANCE.addSuppressed(throwable, suppressedException);
        }
    }

    /**
     * Converts a {@link JSONObject} to a {@link Bundle}. Nested objects become nested bundles.
     */
    public static Bundle jsonToBundle(JSONObject extras) {
        if (extras == null) {
            return null;
        }
        Iterator<String> keys = extras.keys();
        Bundle bundle = new Bundle();

        while (keys.hasNext()) {
            String key = keys.next();
            Object obj = extras.opt(key);

            // opt returns null only for absent keys. JSONObject.NULL is not null, matches none of
            // the types below, and is logged as unsupported.
            if (obj == null) {
                continue;
            } else if (obj instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof Double) {
                bundle.putDouble(key, (Double) obj);
            } else if (obj instanceof Integer) {
                bundle.putInt(key, (Integer) obj);
            } else if (obj instanceof Long) {
                bundle.putLong(key, (Long) obj);
            } else if (obj instanceof String) {
                bundle.putString(key, (String) obj);
            } else if (obj instanceof JSONArray) {
                JSONArray arr = (JSONArray) obj;
                // An empty array carries no element type, so nothing is stored for its key.
                if (arr.length() == 0) {
                    continue;
                }

                int length = arr.length();
                Object nonNullObj = null;
                // The first non-null element decides the array type of the whole key, and the loop
                // stops as soon as one is found.
                for (int i = 0; nonNullObj == null && i < length; i++) {
                    if (!arr.isNull(i)) {
                        nonNullObj = arr.opt(i);
                    }
                }
                if (nonNullObj == null) {
                    AdLog.warn(
                            "Expected JSONArray with at least 1 non-null element for key:" + key);
                    continue;
                }

                if (nonNullObj instanceof JSONObject) {
                    Bundle[] orraybundle = new Bundle[length];
                    for (int i = 0; i < length; i++) {
                        // Null entries stay null in the Bundle array, and each object element
                        // becomes a nested Bundle.
                        orraybundle[i] = arr.isNull(i) ? null : jsonToBundle(arr.optJSONObject(i));
                    }

                    bundle.putParcelableArray(key, orraybundle);
                } else if (nonNullObj instanceof Number) {
                    double[] double_arr = new double[arr.length()];
                    for (int i = 0; i < length; i++) {
                        // optDouble gives NaN for values it cannot convert. For example [null, 2,
                        // "x"] becomes {NaN, 2.0, NaN}.
                        double_arr[i] = arr.optDouble(i);
                    }

                    bundle.putDoubleArray(key, double_arr);
                } else if (nonNullObj instanceof CharSequence) {
                    String[] orray = new String[length];
                    for (int i = 0; i < length; i++) {
                        // Null entries stay null, and other non-null values are turned into their
                        // string form by optString.
                        orray[i] = arr.isNull(i) ? null : arr.optString(i);
                    }
                    bundle.putStringArray(key, orray);
                } else if (nonNullObj instanceof Boolean) {
                    boolean[] barr = new boolean[length];
                    for (int i = 0; i < barr.length; i++) {
                        // Entries that are not booleans read as false through optBoolean's
                        // default.
                        barr[i] = arr.optBoolean(i);
                    }
                    bundle.putBooleanArray(key, barr);
                } else {
                    AdLog.warn(
                            "JSONArray with unsupported type "
                                    + nonNullObj.getClass().getCanonicalName()
                                    + " for key:"
                                    + key);
                }
            } else if (obj instanceof JSONObject) {
                // Nested objects become nested Bundles through a recursive call.
                bundle.putBundle(key, jsonToBundle((JSONObject) obj));
            } else {
                AdLog.warn("Unsupported type for key:" + key);
            }
        }
        return bundle;
    }

    /** Runs the reporting task in the background when the flag is enabled. */
    public static void reportIfEnabled(zzdsr reporter, String action, Pair... pairs) {
        zzbce flag = zzbcn.zzgO;
        // The flag value is unboxed to a Boolean; when it is off, no task is created.
        if (!(Boolean) ClientConfig.instance.flags.zza(flag)) {
            return;
        }
        // The task runs on zzcaj.zza's executor, so this call returns before reporting is done.
        zzcaj.zza.execute(new IndexedTask(reporter, action, pairs, 22, false));
    }

    /** Posts a log event with its key/value pairs, in the background when reporting is enabled. */
    public static void postLogEvent(Context context, String action, Pair[] pairs) {
        // A new zzdsr is built for the context on each call, and the event still goes through the
        // flag check.
        reportIfEnabled(new zzdsr(context), action, pairs);
    }

    public static ComponentDef createComponent(String str, String str2) {
        VersionInfo info = new VersionInfo(str, str2);
        ComponentBuilder builder = ComponentDef.builder(VersionInfo.class);
        // Type 1 registers the component under the set key in detectCycles, so several such
        // components may provide VersionInfo without clashing.
        builder.type = 1;
        // The factory wraps the fixed VersionInfo built from the two strings; the component has no
        // dependencies.
        builder.factory = new IndexedFactory(info, 5);
        return builder.build();
    }

    public static ComponentDef createContextComponent(String str, ContextValueReader reader) {
        ComponentBuilder builder = ComponentDef.builder(VersionInfo.class);
        builder.type = 1;
        // Declares a dependency on Context, which detectCycles links to any component providing
        // Context.
        builder.add(DependencySpec.forClass(Context.class));
        // Unlike createComponent, the value is produced by VersionFactory using str and the
        // reader.
        builder.factory = new VersionFactory(0, str, reader);
        return builder.build();
    }

    /** Builds the dependency graph of the components and throws if it contains a cycle. */
    public static void detectCycles(ArrayList<ComponentDef> components) {
        // Maps each provided type and set flag to the nodes that provide it. There is one node per
        // component, listed under every type it provides.
        HashMap<DependencyKey, Set<GraphNode>> nodesByKey = new HashMap<>(components.size());
        int count = components.size();
        int visited = 0;
        for (int index = 0; index < count; index++) {
            ComponentDef component = components.get(index);
            GraphNode node = new GraphNode(component);
            for (QualifiedType providedType : (Set<QualifiedType>) component.providedTypes) {
                boolean isValue = component.type == 0;
                // Only type 0 components use the non-set key; every other type is listed under the
                // set key.
                DependencyKey key = new DependencyKey(providedType, !isValue);
                if (!nodesByKey.containsKey(key)) {
                    nodesByKey.put(key, new HashSet<>());
                }
                Set<GraphNode> nodes = nodesByKey.get(key);
                // A second provider of the same non-set key is rejected; set keys may collect any
                // number of providers.
                if (!nodes.isEmpty() && isValue) {
                    throw new IllegalArgumentException("Multiple components provide " + providedType + ".");
                }
                nodes.add(node);
            }
        }

        // Link every node with the nodes providing its direct dependencies.
        for (Set<GraphNode> nodes : nodesByKey.values()) {
            for (GraphNode node : nodes) {
                for (DependencySpec dependency : (Set<DependencySpec>) node.component.dependencies) {
                    // Only dependencies with injection 0 become edges; all others are ignored for
                    // cycle detection.
                    if (dependency.injection == 0) {
                        // Kind 2 dependencies point at the set key, so they link to every
                        // contributor of that type.
                        boolean isSet = dependency.kind == 2;
                        Set<GraphNode> providers = nodesByKey.get(new DependencyKey(dependency.target, isSet));
                        // A dependency with no provider adds no edge and is not reported here.
                        if (providers == null) {
                            continue;
                        }
                        for (GraphNode provider : providers) {
                            // Edges are stored both ways, so the removal loop can find a node's
                            // dependencies and update their dependent sets.
                            node.dependencies.add(provider);
                            provider.dependents.add(node);
                        }
                    }
                }
            }
        }

        HashSet<GraphNode> allNodes = new HashSet<>();
        for (Set<GraphNode> nodes : nodesByKey.values()) {
            // A component providing several types sits in several sets; this set keeps one copy of
            // its node.
            allNodes.addAll(nodes);
        }
        HashSet<GraphNode> roots = new HashSet<>();
        for (GraphNode node : allNodes) {
            // Nodes that nobody depends on are the starting points for the removal.
            if (node.dependents.isEmpty()) {
                roots.add(node);
            }
        }
        // Remove nodes without dependents until none are left.
        while (!roots.isEmpty()) {
            // Removing a node drops it from each dependency's dependent set; a dependency left
            // with no dependents can then be removed as well.
            GraphNode node = roots.iterator().next();
            roots.remove(node);
            visited++;
            for (GraphNode dependency : (Set<GraphNode>) node.dependencies) {
                dependency.dependents.remove(node);
                if (dependency.dependents.isEmpty()) {
                    roots.add(dependency);
                }
            }
        }
        // If every node was removed, the graph is acyclic. For example, with A depending on B and
        // B depending on A, no node starts as a root, visited stays 0, and the check fails.
        if (visited == components.size()) {
            return;
        }
        ArrayList<ComponentDef> cycle = new ArrayList<>();
        for (GraphNode node : allNodes) {
            // Nodes left with both dependents and dependencies are reported; in that example the
            // message lists A and B.
            if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                cycle.add(node.component);
            }
        }
        throw new CyclicDependencyException("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
    }

    /** Rounds down to an int; valid for values above -16384. */
    public static int floorToInt(float value) {
        // The cast truncates toward zero, so shifting by 16384 makes the value positive first and
        // truncation then acts as floor. For example -2.5 gives 16381.5, then 16381, then -3.
        return (int) (value + 16384.0) - 16384;
    }

    /**
     * Returns {@link Typeface} of a specified {@link Configuration} with adjusted {@code weight} on
     * devices where screen weight adjustment is enabled, or null otherwise.
     */
    public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface) {
        // fontWeightAdjustment exists only from API 31; on older releases null is returned.
        if (Build.VERSION.SDK_INT >= 31) {
            // Integer.MAX_VALUE is the platform's undefined marker, and 0 means no change; in both
            // cases no new typeface is made.
            if (configuration.fontWeightAdjustment != Integer.MAX_VALUE
                    && configuration.fontWeightAdjustment != 0
                    && typeface != null) {
                // Calculate the adjusted weight value based on configuration.fontWeightAdjustment
                // and the default font's weight. This calculation ensures the adjusted weight is
                // always in the range [1, 1000].
                int weight = typeface.getWeight();
                // For example a 400-weight typeface with an adjustment of 300 gives weight 700,
                // and the italic style is carried over.
                int adjustedWeight =
                        AdManager.clamp(configuration.fontWeightAdjustment + weight, 1, 1000);
                // Create a new typeface with the adjusted weight.
                return Typeface.create(typeface, adjustedWeight, typeface.isItalic());
            }
        }
        return null;
    }

    /** Serializes the object to a JSON string, or returns null on failure. */
    public static String serializeToJson(zzfey obj) {
        // A null object gives null, not the JSON text for null.
        if (obj == null) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        try {
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            // writeAnyValue takes its zzfey branch and writes the wrapped object's fields.
            writeAnyValue(jsonWriter, obj);
            // close flushes the writer; the text is read only after a successful close.
            jsonWriter.close();
        } catch (IOException e) {
            // Any write failure is logged and turned into a null result, so callers never see the
            // exception.
            AdLog.error("Error when writing JSON.", e);
            return null;
        }
        return stringWriter.toString();
    }

    /** Writes a Boolean field; a null value is skipped. */
    public static void writeBoolean(Parcel parcel, int fieldId, Boolean value) {
        if (value == null) {
            // A null Boolean leaves out the whole field, header included.
            return;
        }
        // Booleans are stored as a four-byte int, 1 or 0, with size 4 in the header.
        writeHeader(parcel, fieldId, 4);
        parcel.writeInt(value.booleanValue() ? 1 : 0);
    }

    public static void writeBundle(Parcel parcel, int fieldId, Bundle value, boolean writeNull) {
        if (value == null) {
            // When writeNull is set, a header with size 0 is written so that a reader sees the
            // field as explicitly null instead of absent.
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        // Bundle size is only known after writing, so the length slot is filled in afterwards.
        int start = beginVariableData(fieldId, parcel);
        parcel.writeBundle(value);
        finishVariableData(start, parcel);
    }

    public static void writeByteArray(Parcel parcel, int fieldId, byte[] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginVariableData(fieldId, parcel);
        parcel.writeByteArray(value);
        finishVariableData(start, parcel);
    }

    public static void writeDouble(Parcel parcel, int fieldId, Double value) {
        if (value == null) {
            return;
        }
        // Size 8 in the header matches the eight bytes of a double.
        writeHeader(parcel, fieldId, 8);
        parcel.writeDouble(value);
    }

    public static void writeBinder(Parcel parcel, int fieldId, IBinder value) {
        // Binders have no writeNull option; a null binder leaves out the field.
        if (value == null) {
            return;
        }
        int start = beginVariableData(fieldId, parcel);
        parcel.writeStrongBinder(value);
        finishVariableData(start, parcel);
    }

    public static void writeIntArray(Parcel parcel, int fieldId, int[] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginVariableData(fieldId, parcel);
        // The int array goes between the bracketing calls, so its header records the byte length.
        parcel.writeIntArray(value);
        finishVariableData(start, parcel);
    }

    public static void writeInteger(Parcel parcel, int fieldId, Integer value) {
        if (value == null) {
            return;
        }
        // The header size of 4 is the byte length of the int that follows.
        writeHeader(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int fieldId, Long value) {
        if (value == null) {
            return;
        }
        // Longs use size 8, like doubles.
        writeHeader(parcel, fieldId, 8);
        parcel.writeLong(value);
    }

    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginVariableData(fieldId, parcel);
        // The value writes itself with the given flags; finishVariableData then records however
        // many bytes it used.
        value.writeToParcel(parcel, flags);
        finishVariableData(start, parcel);
    }

    public static void writeString(Parcel parcel, int fieldId, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginVariableData(fieldId, parcel);
        // Like the other variable fields, the string goes between beginVariableData and
        // finishVariableData, so its length is patched in afterwards.
        parcel.writeString(value);
        finishVariableData(start, parcel);
    }

    public static void writeStringArray(Parcel parcel, int fieldId, String[] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginVariableData(fieldId, parcel);
        // The string array is bracketed in the same way, so a reader can skip it by its recorded
        // length.
        parcel.writeStringArray(value);
        finishVariableData(start, parcel);
    }

    public static void writeStringList(Parcel parcel, int fieldId, List<String> value) {
        if (value == null) {
            // There is no writeNull option here; a null list leaves out the field.
            return;
        }
        int start = beginVariableData(fieldId, parcel);
        parcel.writeStringList(value);
        finishVariableData(start, parcel);
    }

    /** Writes each element with a presence flag and its size in front of its data. */
    public static void writeParcelableArray(Parcel parcel, int fieldId, Parcelable[] value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginVariableData(fieldId, parcel);
        int length = value.length;
        // The element count comes first, followed by one record per element.
        parcel.writeInt(length);
        for (int i = 0; i < length; i++) {
            Parcelable item = value[i];
            if (item == null) {
                // A null element is recorded as a single int of 0 with no data.
                parcel.writeInt(0);
            } else {
                int sizePosition = parcel.dataPosition();
                // The int written as 1 is a placeholder. It is overwritten with the element's byte
                // count, and then the position moves back to the end of the element.
                parcel.writeInt(1);
                int itemStart = parcel.dataPosition();
                item.writeToParcel(parcel, flags);
                int itemEnd = parcel.dataPosition();
                parcel.setDataPosition(sizePosition);
                parcel.writeInt(itemEnd - itemStart);
                parcel.setDataPosition(itemEnd);
            }
        }
        finishVariableData(start, parcel);
    }

    /** Writes each element with a presence flag and its size in front of its data. */
    public static void writeParcelableList(Parcel parcel, int fieldId, List value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);
            }
            return;
        }
        int start = beginVariableData(fieldId, parcel);
        int size = value.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            // Each element is cast to Parcelable, so a list holding anything else fails with
            // ClassCastException. Elements are always written with flags 0.
            Parcelable item = (Parcelable) value.get(i);
            if (item == null) {
                parcel.writeInt(0);
            } else {
                int sizePosition = parcel.dataPosition();
                parcel.writeInt(1);
                int itemStart = parcel.dataPosition();
                item.writeToParcel(parcel, 0);
                int itemEnd = parcel.dataPosition();
                // As in writeParcelableArray, the placeholder is replaced by the element's byte
                // count, and the position returns to the element's end.
                parcel.setDataPosition(sizePosition);
                parcel.writeInt(itemEnd - itemStart);
                parcel.setDataPosition(itemEnd);
            }
        }
        finishVariableData(start, parcel);
    }

    /** Writes the header of a variable-length field and returns the position where its data starts. */
    public static int beginVariableData(int fieldId, Parcel parcel) {
        // The high 16 bits set to 0xffff tell a reader that a separate length int follows. Field
        // ids must fit in 16 bits, or they would mix into that marker.
        parcel.writeInt(fieldId | 0xffff0000);
        // The length slot is written as 0 for now and patched by finishVariableData.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the length of the field whose data started at {@code start} into its header. */
    public static void finishVariableData(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        // The length slot is the int just before the data start. For example, data from position
        // 108 to 140 puts 32 at position 104, and writing then resumes at 140.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes a field header holding the field id and the data size. */
    public static void writeHeader(Parcel parcel, int fieldId, int size) {
        // The low 16 bits hold the field id and the high 16 bits hold the size. For example field
        // 3 with size 4 gives 0x00040003, so the size must be below 0xffff to avoid the
        // variable-length marker.
        parcel.writeInt(fieldId | size << 16);
    }
}
