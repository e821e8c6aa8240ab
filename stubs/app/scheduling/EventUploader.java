// Stand-in for transport-runtime internals (com.google.android.datatransport:transport-runtime) that the app's code calls under a renamed package: Uploader.
package app.scheduling;

import android.content.Context;

import app.events.EventStorage;
import app.events.SqlEventStore;
import app.sync.Guard;
import app.transport.JobContext;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import java.util.ArrayList;

/** Uploads the stored events of a transport context to its backend, retrying later on failure. */
public class EventUploader {
	public final Context appContext;
	public final Guard guard;
	public final EventStorage eventStorage;
	public final RetryScheduler retryScheduler;
	public final TransportBackend backend;

	public EventUploader(Context context, SqlEventStore store, RetryScheduler retryScheduler, TransportBackend backend) {
		this.appContext = context.getApplicationContext();
		this.guard = store;
		this.eventStorage = store;
		this.retryScheduler = retryScheduler;
		this.backend = backend;
	}

	/** Sends the stored batch; taken events are deleted, and a failed send is tried again later. */
	public void upload(JobContext job, int attempt) {
		final Iterable<PersistedEvent> batch = (Iterable<PersistedEvent>) guard.runGuarded(new EventQueryTask(this, job, 1));
		ArrayList<EventInternal> events = new ArrayList<>();
		for (PersistedEvent event : batch) {
			events.add(backend.decorate(event.getEvent()));
		}
		if (events.isEmpty()) {
			return;
		}
		BackendResponse response = backend.send(BackendRequest.builder().setEvents(events).setExtras(job.getExtras()).build());
		final SqlEventStore store = (SqlEventStore) eventStorage;
		if (response.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
			store.runGuarded(() -> {
				store.recordFailure(batch);
				return null;
			});
			retryScheduler.schedule(job, attempt + 1, true);
		} else {
			store.runGuarded(() -> {
				store.recordSuccess(batch);
				return null;
			});
		}
	}
}
