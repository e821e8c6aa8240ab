/*
 * Runs one upload attempt for a job. It first runs a storage action under the guard, then uploads
 * if a network is connected, or reschedules with the next attempt number if not. A guard failure
 * also reschedules, and onDone always runs last.
 */
package app.scheduling;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.events.EventStorage;
import app.events.SqlEventStore;
import app.sync.Guard;
import app.sync.GuardException;
import app.transport.JobContext;

import java.util.Objects;

public final class NetworkRetryTask
		implements Runnable {
	public final EventUploader context;
	public final JobContext jobInfo;
	public final int attempt;
	public final Runnable onDone;

	public NetworkRetryTask(EventUploader context, JobContext jobInfo, int attempt, Runnable onDone) {
		this.context = context;
		this.jobInfo = jobInfo;
		this.attempt = attempt;
		this.onDone = onDone;
	}

	public final void run() {
		NetworkInfo activeNetworkInfo;
		JobContext job = jobInfo;
		int attemptNumber = attempt;
		Runnable runnable = onDone;
		EventUploader uploader = context;
		Guard guard = uploader.guard;
		try {
			EventStorage storage = uploader.eventStorage;
			Objects.requireNonNull(storage);
			TaskAction action = new TaskAction(storage, 1);
			// The guard is cast to SqlEventStore, so the uploader's guard must be that store.
			SqlEventStore store = (SqlEventStore) guard;
			store.runGuarded(action);
			// getActiveNetworkInfo returns null when no network is active, which is treated like
			// being disconnected.
			activeNetworkInfo = ((ConnectivityManager) uploader.appContext.getSystemService("connectivity")).getActiveNetworkInfo();
			if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
				RescheduleAction reschedule = new RescheduleAction(uploader, job, attemptNumber);
				// Rescheduling runs under the guard, so a guard failure here lands in the catch
				// below.
				store.runGuarded(reschedule);
			} else {
				uploader.upload(job, attemptNumber);
			}
		} catch (GuardException e) {
			RetryScheduler retryScheduler = uploader.retryScheduler;
			retryScheduler.schedule(job, attemptNumber + 1, false);
		} finally {
			// onDone runs in every case, including uncaught exceptions, so callers waiting on it
			// are released.
			runnable.run();
		}
	}
}
