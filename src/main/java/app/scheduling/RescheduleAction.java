/*
 * Guarded action that hands a job back to the retry scheduler with the attempt number raised by
 * one.
 */
package app.scheduling;

import app.sync.GuardedAction;
import app.transport.JobContext;

public final class RescheduleAction
		implements GuardedAction {
	public final EventUploader context;
	public final JobContext jobInfo;
	public final int attempt;

	public RescheduleAction(EventUploader context, JobContext jobInfo, int attempt) {
		this.context = context;
		this.jobInfo = jobInfo;
		this.attempt = attempt;
	}

	@Override
	public final Object execute() {
		EventUploader uploader = context;
		JobContext job = jobInfo;
		// For example, attempt 2 is scheduled as attempt 3 with false; the action always returns
		// null.
		uploader.retryScheduler.schedule(job, attempt + 1, false);
		return null;
	}
}
