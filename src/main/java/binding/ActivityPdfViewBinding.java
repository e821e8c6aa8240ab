/*
 * Inflates activity_pdf_view once and resolves every view the PdfView screen touches into final
 * fields, so later code reaches them without repeated lookups. The private constructor runs the
 * findViewById calls against the inflated root, and inflate is the only way to build an instance.
 * An id missing from the layout leaves its field null rather than failing here.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.barteksc.pdfviewer.PDFView;
import com.talnolia.allpdfreader.R;

/**
 * View binding of the PDF viewer layout (activity_pdf_view).
 */
public final class ActivityPdfViewBinding {
    public final RelativeLayout root;
    public final RelativeLayout topBar;
    public final TextView backButton;
    public final TextView titleText;
    public final TextView menuButton;
    public final PDFView pdfViewer;
    public final TextView hintLayout;
    public final View menuOverlay;
    public final CardView menuCard;
    public final TextView nightModeLabel;
    public final TextView goToPageRow;
    public final TextView printRow;
    public final TextView viewModeLabel;
    public final TextView shareRow;
    public final TextView vipRow;
    public final RelativeLayout passwordLayout;
    public final RelativeLayout loadingLayout;

    /**
     * Each lookup is typed by the field it assigns, so a layout id whose view has another class
     * throws ClassCastException here, at inflation time.
     */
    private ActivityPdfViewBinding(RelativeLayout root) {
        this.root = root;
        this.topBar = root.findViewById(R.id.topBar);
        this.backButton = root.findViewById(R.id.pdfBack);
        this.titleText = root.findViewById(R.id.pdfTitle);
        this.menuButton = root.findViewById(R.id.pdfMenuButton);
        this.pdfViewer = root.findViewById(R.id.pdfViewer);
        this.hintLayout = root.findViewById(R.id.hintLayout);
        this.menuOverlay = root.findViewById(R.id.menuOverlay);
        this.menuCard = root.findViewById(R.id.menuCard);
        this.nightModeLabel = root.findViewById(R.id.nightModeLabel);
        this.goToPageRow = root.findViewById(R.id.goToPageRow);
        this.printRow = root.findViewById(R.id.printRow);
        this.viewModeLabel = root.findViewById(R.id.viewModeLabel);
        this.shareRow = root.findViewById(R.id.shareRow);
        this.vipRow = root.findViewById(R.id.vipRow);
        this.passwordLayout = root.findViewById(R.id.passwordLayout);
        this.loadingLayout = root.findViewById(R.id.loadingLayout);
    }

    public static ActivityPdfViewBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the caller attaches root itself
        // through setContentView.
        return new ActivityPdfViewBinding((RelativeLayout) inflater.inflate(R.layout.activity_pdf_view, null, false));
    }
}
