/*
 * Reacts to the theme switch on one row. It saves the choice under "appSwitchOn", relabels the
 * title, sets the row's thumbnail, hides the two cards passed in, and then asks the adapter to
 * redraw every row. When the switch is checked the thumbnail is the folder drawable; when
 * unchecked it is the bitmap cached under key, or the folder drawable while the adapter's loader
 * fetches a bitmap for uri.
 */
package app.filelist;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.talnolia.allpdfreader.R;

public final class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final FileListAdapter adapter;
    public final SharedPreferences prefs;
    public final TextView titleView;
    public final PdfViewHolder holder;
    public final CardView themeCard;
    public final CardView filterCard;
    /**
     * Key of this row's thumbnail in adapter.thumbnailCache; it is used both to look up and to
     * store the bitmap.
     */
    public final String key;
    public final Uri uri;

    public ThemeSwitchListener(@NonNull FileListAdapter adapter,
                               @NonNull SharedPreferences prefs,
                               @NonNull TextView titleView,
                               @NonNull PdfViewHolder holder,
                               @NonNull CardView themeCard,
                               @NonNull CardView filterCard,
                               @NonNull String key,
                               @NonNull Uri uri) {
        this.adapter = adapter;
        this.prefs = prefs;
        this.titleView = titleView;
        this.holder = holder;
        this.themeCard = themeCard;
        this.filterCard = filterCard;
        this.key = key;
        this.uri = uri;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = prefs.edit();

        if (isChecked) {
            // apply() writes to disk in the background and returns at once, while the in-memory
            // preferences change immediately.
            editor.putBoolean("appSwitchOn", true).apply();
            titleView.setText("Old theme");

            Drawable placeholder = ContextCompat.getDrawable(adapter.activity, R.drawable.folder);
            holder.thumbnail.setImageDrawable(placeholder);

            // Both branches hide the same two cards.
            themeCard.setVisibility(View.GONE);
            filterCard.setVisibility(View.GONE);

        } else {
            editor.putBoolean("appSwitchOn", false).apply();
            titleView.setText("New theme");
            // Removes any colour filter left on the thumbnail before the bitmap or placeholder is
            // set.
            holder.thumbnail.clearColorFilter();

            if (adapter.thumbnailCache.containsKey(key)) {
                // ✅ Bitmap already cached
                holder.thumbnail.setImageBitmap((Bitmap) adapter.thumbnailCache.get(key));

            } else {
                // ❌ Not in cache — load it
                holder.thumbnail.setImageResource(R.drawable.folder);

                // The callback only stores a non-null bitmap in the cache and does not set this
                // view's image; a null result caches nothing, so the next unchecked switch tries
                // to load again.
                adapter.thumbnailLoader.load(adapter.activity, uri, (bitmap) -> {
                    if (bitmap != null) {
                        adapter.thumbnailCache.put(key, bitmap);
                    }
                });
            }

            themeCard.setVisibility(View.GONE);
            filterCard.setVisibility(View.GONE);
        }

        // Runs after either branch and rebinds every row, not only this holder.
        adapter.notifyDataSetChanged();
    }
}
