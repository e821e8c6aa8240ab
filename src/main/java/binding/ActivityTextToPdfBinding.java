/*
 * Holds two views of the text-to-PDF screen as final fields: the export card and the root layout.
 * Both are supplied by the caller, not looked up here.
 */
package binding;

import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

/**
 * View binding of the TextToPdf layout (activity_text_to_pdf): its root and the export card.
 */
public final class ActivityTextToPdfBinding {
    public final CardView topimg;
    public final RelativeLayout rootLayout;

    public ActivityTextToPdfBinding(RelativeLayout root, CardView topimg, RelativeLayout rootLayout) {
        this.topimg = topimg;
        this.rootLayout = rootLayout;
    }
}
