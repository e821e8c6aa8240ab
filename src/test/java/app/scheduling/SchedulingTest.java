/*
 * Robolectric tests for the event scheduling pieces: stored-event queries, network retry uploads,
 * backoff delays and the multi-case SwitchTask runner. Each test opens an SqlEventStore on
 * events.db and fills it through addEvent with raw inserts into transport_contexts and events. The
 * tasks then run against the retry scheduler and backend declared as fields, which only record
 * what they are given. The scheduled and sent lists belong to one test instance, so each test's
 * assertions read only what that test caused. RuntimeHolder's static instance is cleared before
 * every test because one SwitchTask case initializes it.
 */
package app.scheduling;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Process;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleRegistry;

import app.common.TransportHolder;
import app.components.DeferredSource;
import app.components.PendingSet;
import app.core.TextReceiver;
import app.events.SqlEventStore;
import app.events.TaskHolder;
import app.executors.TaskFuture;
import app.executors.ThreadSettings;
import app.flags.FlagStore;
import app.fonts.FontCallback;
import app.reporting.ReportTransport;
import app.serial.SerialRunner;
import app.sources.ValueSource;
import app.sync.GuardException;
import app.transport.JobContext;
import app.transport.RuntimeHolder;
import app.values.TextValue;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {
    /**
     * The Robolectric application context, used both for the store's database and for the
     * ConnectivityManager lookup in the retry test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The transport context every test queries and uploads for: backend cct at DEFAULT priority,
     * matching the row addEvent inserts into transport_contexts.
     */
    private final JobContext job = new JobContext("cct", null, Priority.DEFAULT);
    /**
     * Each retry request is recorded as backend:priority:attempt:force, for example
     * cct:DEFAULT:3:false, so a test can compare whole strings.
     */
    private final List<String> scheduled = new ArrayList<>();
    private final List<BackendRequest> sent = new ArrayList<>();
    /**
     * Records instead of scheduling; the two-argument form delegates with force false, which is
     * why every expected string ends in false.
     */
    private final RetryScheduler retry = new RetryScheduler() {
        public void schedule(TransportContext c, int attempt) {
            schedule(c, attempt, false);
        }

        public void schedule(TransportContext c, int attempt, boolean force) {
            scheduled.add(c.getBackendName() + ":" + c.getPriority() + ":" + attempt + ":" + force);
        }
    };
    /**
     * Keeps each request in sent and answers ok with 0, so every upload succeeds; the first run in
     * the retry test leaves scheduled empty.
     */
    private final TransportBackend backend = new TransportBackend() {
        public EventInternal decorate(EventInternal event) {
            return event;
        }

        public BackendResponse send(BackendRequest request) {
            sent.add(request);
            return BackendResponse.ok(0);
        }
    };
    private SqlEventStore store;
    /**
     * Stays 0 until the first addEvent call inserts the transport_contexts row; JUnit makes a new
     * instance per test, so each test starts without one.
     */
    private long contextId;

    @Before
    public void setUp() {
        // Case 7 of the SwitchTask test sets this static, and that case's first run must find no
        // runtime so it schedules nothing; clearing it keeps every test order working.
        ReflectionHelpers.setStaticField(RuntimeHolder.class, "instance", null);
        // Opened per test and closed in tearDown, so each test works against its own connection.
        store = new SqlEventStore(app, "events.db");
    }

    @After
    public void tearDown() {
        store.close();
    }

    /**
     * Inserts straight into the tables rather than through the store's write path, so a test
     * controls timestamp_ms exactly; uptime_ms 5 and num_attempts 0 are the same for every event.
     */
    private void addEvent(long timestamp, String payload) {
        if (contextId == 0) {
            ContentValues context = new ContentValues();
            context.put("backend_name", "cct");
            context.put("priority", PriorityMapping.toInt(Priority.DEFAULT));
            context.put("next_request_ms", 0);
            // The row id returned by insert becomes context_id for this event and for every later
            // event in the same test.
            contextId = store.getDatabase().insert("transport_contexts", null, context);
        }
        ContentValues event = new ContentValues();
        event.put("context_id", contextId);
        event.put("transport_name", "log");
        event.put("timestamp_ms", timestamp);
        event.put("uptime_ms", 5);
        event.put("payload", payload.getBytes());
        event.put("num_attempts", 0);
        store.getDatabase().insert("events", null, event);
    }

    @Test
    public void eventQueryTaskAnswersWhetherEventsAreStoredAndLoadsThem() {
        EventUploader uploader = new EventUploader(app, store, retry, backend);
        // Mode 0 answers whether anything is stored for the context: FALSE on the empty database,
        // TRUE once one event is in.
        assertEquals(Boolean.FALSE, new EventQueryTask(uploader, job, 0).execute());
        addEvent(System.currentTimeMillis(), "p1");
        assertEquals(Boolean.TRUE, new EventQueryTask(uploader, job, 0).execute());
        // The HIGHEST context has no transport_contexts row, so the event stored for DEFAULT does
        // not count for it.
        assertEquals(Boolean.FALSE, new EventQueryTask(uploader, job.withPriority(Priority.HIGHEST), 0).execute());

        List<PersistedEvent> events = new ArrayList<>();
        // Mode 1 returns the events themselves as an Iterable of PersistedEvent, hence the raw
        // cast.
        for (Object e : (Iterable) new EventQueryTask(uploader, job, 1).execute()) {
            events.add((PersistedEvent) e);
        }
        assertEquals(1, events.size());
        assertEquals("p1", new String(events.get(0).getEvent().getPayload()));
        // The loaded event carries the very context object passed to the task, not one rebuilt
        // from the row.
        assertSame(job, events.get(0).getTransportContext());
    }

    @Test
    public void networkRetryTaskUploadsWhenConnectedElseReschedules() {
        EventUploader uploader = new EventUploader(app, store, retry, backend);
        // One event older than SqlEventStore.MAX_AGE_MS by a millisecond and one current event;
        // only the current one is expected in the upload.
        addEvent(System.currentTimeMillis() - SqlEventStore.MAX_AGE_MS - 1, "old");
        addEvent(System.currentTimeMillis(), "new");
        // Counts completion callbacks; each of the three runs below calls it once, giving 3 at the
        // end.
        int[] done = new int[1];
        new NetworkRetryTask(uploader, job, 2, () -> done[0]++).run();
        assertEquals(1, sent.size());
        EventInternal only = sent.get(0).getEvents().iterator().next();
        assertEquals("new", new String(only.getPayload()));
        // After the upload nothing is left for the context, the expired event included.
        assertEquals(Boolean.FALSE, new EventQueryTask(uploader, job, 0).execute());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the task uploads nothing and asks instead for attempt 2 + 1 = 3.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        new NetworkRetryTask(uploader, job, 2, () -> done[0]++).run();
        assertEquals(List.of("cct:DEFAULT:3:false"), scheduled);
        assertEquals(1, sent.size());

        // A store whose critical section always throws GuardException; the task still completes
        // and reschedules with 5 + 1 = 6 instead of letting the exception out.
        SqlEventStore locked = new SqlEventStore(app, "locked.db") {
            @Override
            public <T> T runCriticalSection(CriticalSection<T> section) {
                throw new GuardException("busy", null);
            }
        };
        new NetworkRetryTask(new EventUploader(app, locked, retry, backend), job, 5, () -> done[0]++).run();
        assertEquals("cct:DEFAULT:6:false", scheduled.get(1));
        assertEquals(3, done[0]);
    }

    @Test
    public void computeDelayGrowsPerAttemptAndIsCapped() {
        HashMap<Priority, ConfigValue> values = new HashMap<>();
        values.put(Priority.DEFAULT, new ConfigValue(1000, 100000, Collections.emptySet()));
        values.put(Priority.HIGHEST, new ConfigValue(1000, 5000, Collections.emptySet()));
        // The clock supplier always returns 1000, and VERY_LOW has no entry in the map, so the
        // last call meets a missing ConfigValue and throws NullPointerException.
        SchedulerConfig config = new SchedulerConfig(() -> 1000L, values);
        // With the DEFAULT values and argument 1000, attempts 1, 2 and 3 give 1000, 4000 and
        // 10905, all well under that entry's 100000.
        assertEquals(1000, config.computeDelay(Priority.DEFAULT, 1000, 1));
        assertEquals(4000, config.computeDelay(Priority.DEFAULT, 1000, 2));
        assertEquals(10905, config.computeDelay(Priority.DEFAULT, 1000, 3));
        assertEquals(50000, config.computeDelay(Priority.DEFAULT, 51000, 1));
        // For HIGHEST the third attempt comes out at 5000, that entry's second value, where
        // DEFAULT's third attempt reached 10905.
        assertEquals(5000, config.computeDelay(Priority.HIGHEST, 1000, 3));
        assertThrows(NullPointerException.class, () -> config.computeDelay(Priority.VERY_LOW, 1000, 1));
    }

    @Test
    public void switchTaskLibraryCases() throws Exception {
        // Case 0 takes a JobService and marks its job finished, as Robolectric's ShadowJobService
        // reports.
        JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).get();
        new SwitchTask(0, service, null).run();
        assertTrue(((ShadowJobService) Shadow.extract(service)).getIsJobFinished());

        List<Object> got = new ArrayList<>();
        DeferredSource deferred = new DeferredSource(got::add);
        ValueSource source = () -> "v";
        // Case 1 stores the source on the DeferredSource and hands it to the callback given at
        // construction; a second run on the same object throws IllegalStateException, so the
        // source can be set only once.
        new SwitchTask(1, deferred, source).run();
        assertSame(source, deferred.source);
        assertEquals(List.of(source), got);
        assertThrows(IllegalStateException.class, () -> new SwitchTask(1, deferred, source).run());

        PendingSet set = new PendingSet();
        // Case 2 depends on set.values: while it is null the source is parked in pending, and once
        // a set is present the source's value v is added instead.
        new SwitchTask(2, set, source).run();
        assertTrue(set.pending.contains(source));
        set.values = new HashSet<>();
        new SwitchTask(2, set, source).run();
        assertTrue(set.values.contains("v"));

        // Case 3 delivers the typeface to onFontRetrieved; case 4 runs the Runnable under the
        // ThreadSettings priority, so the priority read inside it is THREAD_PRIORITY_BACKGROUND.
        new SwitchTask(3, new FontCallback() {
            public void onFontRetrieved(Typeface typeface) {
                got.add(typeface);
            }

            public void onFontRetrievalFailed(int reason) {
            }
        }, Typeface.MONOSPACE).run();
        new SwitchTask(4, new ThreadSettings(Process.THREAD_PRIORITY_BACKGROUND, null),
                (Runnable) () -> got.add(Process.getThreadPriority(Process.myTid()))).run();
        assertEquals(List.of(source, Typeface.MONOSPACE, Process.THREAD_PRIORITY_BACKGROUND), got);

        TaskFuture ok = new TaskFuture();
        // Case 5 completes the future with the Callable's result or, when the Callable throws,
        // fails it so that get raises ExecutionException.
        new SwitchTask(5, (Callable<Object>) () -> "done", new TaskHolder(ok)).run();
        assertEquals("done", ok.get());
        TaskFuture failed = new TaskFuture();
        new SwitchTask(5, (Callable<Object>) () -> {
            throw new IllegalStateException("x");
        }, new TaskHolder(failed)).run();
        assertThrows(ExecutionException.class, failed::get);

        SharedPreferences prefs = app.getSharedPreferences("flags", 0);
        prefs.edit().putBoolean("f", true).commit();
        // Case 6 stores false for f; a removed key would have read back as the true default.
        new SwitchTask(6, new FlagStore(prefs), "f").run();
        assertFalse(prefs.getBoolean("f", true));

        // Latch of 2: case 7 counts it down on both runs, with or without a runtime, but only the
        // run after RuntimeHolder.initialize reaches the retry scheduler, recording attempt 1 at
        // HIGHEST although job is DEFAULT.
        CountDownLatch latch = new CountDownLatch(2);
        ReportTransport transport = new ReportTransport(new TransportHolder(job));
        new SwitchTask(7, transport, latch).run();
        RuntimeHolder.initialize(retry);
        new SwitchTask(7, transport, latch).run();
        assertEquals(0, latch.getCount());
        assertEquals(List.of("cct:HIGHEST:1:false"), scheduled);

        List<String> texts = new ArrayList<>();
        // Case 8 passes the TextValue's text to the receiver.
        new SwitchTask(8, (TextReceiver) texts::add, new TextValue("hi")).run();
        assertEquals(List.of("hi"), texts);

        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        LifecycleRegistry lifecycle = (LifecycleRegistry) activity.getLifecycle();
        int observers = lifecycle.getObserverCount();
        // Case 9 registers the dispatcher with the activity's lifecycle, seen as exactly one more
        // observer.
        new SwitchTask(9, activity, new OnBackPressedDispatcher()).run();
        assertEquals(observers + 1, lifecycle.getObserverCount());

        ArrayDeque<Runnable> queue = new ArrayDeque<>();
        // The executor only queues, so the test decides when each step runs.
        SerialRunner runner = new SerialRunner(queue::add);
        runner.execute(() -> {
            throw new IllegalStateException("first");
        });
        runner.execute(() -> texts.add("second"));
        // The second task waits behind the first, so only one entry is queued.
        assertEquals(1, queue.size());
        // The first task's exception reaches the caller, yet the second task is queued anyway and
        // runs next.
        assertThrows(IllegalStateException.class, () -> queue.poll().run());
        queue.poll().run();
        assertEquals(List.of("hi", "second"), texts);
    }
}
