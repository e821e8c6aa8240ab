package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/** Schedules a later upload attempt for a transport context (the transport runtime's work scheduler). */
public interface RetryScheduler extends WorkScheduler {
}
