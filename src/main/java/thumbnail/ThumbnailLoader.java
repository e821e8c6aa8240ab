/*
 * Two entry points share render. The static one reports a missing path through ResultRunnable mode
 * 0, and the instance one through SwitchTask 13. All rendering goes to one shared single-thread
 * executor, so thumbnails render one at a time, in request order.
 */
package thumbnail;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import app.common.BitmapCallback;
import app.filelist.ResultRunnable;
import app.scheduling.SwitchTask;
import app.scheduling.TaskAction;
import callback.ResultCallback;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Renders page 0 of a PDF file off the main thread (SwitchTask 11) and hands the bitmap, or null
 * when the file cannot be rendered, to the callback on the main thread (SwitchTask 13).
 */
public final class ThumbnailLoader {
    /**
     * Static and shared by every loader: one background thread serves all thumbnail requests for
     * the life of the process.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public ThumbnailLoader(int mode) {
    }

    public static void loadThumbnail(Context context, Uri uri, ResultCallback callback) {
        render(context, uri, callback, new ResultRunnable(callback, 0));
    }

    public void load(Context context, Uri uri, BitmapCallback callback) {
        render(context, uri, callback, new SwitchTask(13, callback, null));
    }

    /** A uri without a file path has no page to render: noFile runs on the main thread instead. */
    private static void render(Context context, Uri uri, BitmapCallback callback, Runnable noFile) {
        // getPath is null for opaque uris such as mailto:x, which then take the noFile branch.
        String path = uri.getPath();
        if (path == null) {
            new Handler(context.getMainLooper()).post(noFile);
            return;
        }
        // The callback reaches the background task wrapped in a TaskAction, not passed directly.
        EXECUTOR.execute(new SwitchTask(11, new File(path), new TaskAction(callback, 0)));
    }
}
