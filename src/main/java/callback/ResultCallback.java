/*
 * Links the thumbnail loader to the file list. It keeps the adapter, key and holder from bind time
 * and checks them again when the bitmap arrives, because the holder may have been recycled for
 * another row in between.
 */
package callback;

import android.graphics.Bitmap;

import app.common.BitmapCallback;
import app.filelist.FileListAdapter;
import app.filelist.PdfViewHolder;

/**
 * Receives a row's page-0 thumbnail on the main thread: a bitmap is cached under key and shown on
 * the holder while it still shows that row; null (no thumbnail) leaves the placeholder.
 */
public final class ResultCallback implements BitmapCallback {
    public final FileListAdapter adapter;
    public final String key;
    public final PdfViewHolder holder;

    public ResultCallback(FileListAdapter adapter, String key, PdfViewHolder holder, int mode) {
        this.adapter = adapter;
        this.key = key;
        this.holder = holder;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        onResult(bitmap);
    }

    /**
     * The cache is filled even when the row has moved, so the next bind of that uri can reuse the
     * bitmap without rendering again.
     */
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        adapter.thumbnailCache.put(key, result);
        int position = holder.getBindingAdapterPosition();
        // A negative position means the holder is no longer bound. The bounds and key checks skip
        // the image when the row scrolled away or the holder now shows another uri, for example
        // position 4 now holding a different file.
        if (position >= 0 && position < adapter.files.size()
                && key.equals(adapter.files.get(position).uri.toString())) {
            holder.thumbnail.setImageBitmap((Bitmap) result);
        }
    }
}
