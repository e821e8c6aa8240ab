/*
 * Implements the library's LinkHandler interface and is set on each document request in PdfView.
 */
package links;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.LinkHandler;

/**
 * The viewer's link handler, bound to the view whose links it follows.
 */
public final class PageLinkHandler implements LinkHandler {
    public PageLinkHandler(PDFView pdfView) {
    }
}
