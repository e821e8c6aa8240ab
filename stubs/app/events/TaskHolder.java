// Stand-in for firebase-common (not served by any registry), named under a renamed package: DelegatingScheduledFuture.Completer, through which a scheduled callable resolves its future.
package app.events;

import app.futures.ResultFuture;

/** Holds the future that a scheduled callable completes. */
public final class TaskHolder {
    public final ResultFuture future;

    public TaskHolder(ResultFuture future) {
        this.future = future;
    }
}
