/*
 * Runnable that passes null to the stored ResultCallback's onResult when run, for whichever kind
 * it was built with.
 */
package app.filelist;

import callback.ResultCallback;

public final class ResultRunnable implements Runnable {

    public final ResultCallback callback;
    public final int kind;

    public ResultRunnable(ResultCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                callback.onResult(null);
                return;
            case 1:
                callback.onResult(null);
                return;
            default:
                callback.onResult(null);
        }
    }
}
