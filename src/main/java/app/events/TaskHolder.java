package app.events;

import app.futures.ResultFuture;

/** Holds the future that a scheduled callable completes. */
public final class TaskHolder {
    public final ResultFuture future;

    public TaskHolder(ResultFuture future) {
        this.future = future;
    }
}
