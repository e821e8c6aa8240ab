// Stand-in for firebase-common (not served by any registry), named under a renamed package: DelegatingScheduledFuture.
package app.executors;

import app.futures.ResultFuture;

/** The future of a callable run by an executor. */
public final class TaskFuture extends ResultFuture {
}
