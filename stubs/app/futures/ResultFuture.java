// Stand-in for androidx.concurrent-futures' AbstractResolvableFuture as the minified firebase-common code calls it (set and setException as complete and fail), named under a renamed package.
package app.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

/** A future completed by its task with a value or an exception. */
public abstract class ResultFuture extends AbstractResolvableFuture<Object> {
    public boolean complete(Object value) {
        return set(value);
    }

    public boolean fail(Exception error) {
        return setException(error);
    }
}
