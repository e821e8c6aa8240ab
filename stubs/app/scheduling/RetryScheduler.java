// Stand-in for transport-runtime internals (com.google.android.datatransport:transport-runtime) that the app's code calls under a renamed package: WorkScheduler, as the Uploader reschedules through it.
package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/** Schedules a later upload attempt for a transport context (the transport runtime's work scheduler). */
public interface RetryScheduler extends WorkScheduler {
}
