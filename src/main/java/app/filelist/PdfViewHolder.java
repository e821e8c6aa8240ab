/*
 * Holds references to one list row's views for a RecyclerView adapter. The constructor only passes
 * the row view to the superclass, so every field starts out null and must be assigned before it is
 * used.
 */
package app.filelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class PdfViewHolder extends RecyclerView.ViewHolder {
    public ImageView overflowIcon;
    public ImageView shareIcon;
    public ImageView renameIcon;
    public ImageView moreIcon;
    public ImageView deleteIcon;
    public ImageView thumbnail;
    public ImageView checkIcon;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout detailsLayout;
    public CardView optionsCard;
    public CardView deleteCard;
    public CardView thumbnailCard;
    public CardView legacyOptionsCard;

    public PdfViewHolder(View view) {
        super(view);
    }

}
