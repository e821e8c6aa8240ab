/*
 * Set on PdfView's load request. It ignores the page count and only hides the loading overlay once
 * loading succeeds.
 */
package listeners;

import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.talnolia.allpdfreader.PdfView;

/**
 * Hides the viewer's loading layout once the document has loaded.
 */
public final class LoadCompleteListener implements OnLoadCompleteListener {
    public final PdfView pdfView;

    public LoadCompleteListener(PdfView pdfView) {
        this.pdfView = pdfView;
    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.binding.loadingLayout.setVisibility(View.GONE);
    }
}
