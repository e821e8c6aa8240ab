// Stand-in for AndroidPdfViewer's PDFView.Configurator (barteksc pdfviewer, not served by any registry), under the name the app calls it.
package loader;

import android.net.Uri;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/**
 * One load of a document into a PDFView: the caller sets the options, then load() opens it.
 */
public final class DocumentRequest {
    /**
     * Options are public fields set directly, with no builder methods, unlike the library's
     * Configurator.
     */
    public final PDFView pdfView;
    public final Uri uri;
    public OnLoadCompleteListener onLoadComplete;
    public LinkHandler linkHandler;
    public int spacing;
    public OnErrorListener onError;
    public String password;
    public boolean autoSpacing;
    public boolean nightMode;
    public boolean swipeHorizontal;

    public DocumentRequest(PDFView pdfView, Uri uri) {
        this.pdfView = pdfView;
        this.uri = uri;
    }

    public void load() {
        pdfView.load(this);
    }
}
