// Stand-in for AndroidPdfViewer's OnLoadCompleteListener (barteksc pdfviewer, not served by any registry).
package com.github.barteksc.pdfviewer.listener;

/**
 * Told the page count once a document has loaded.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
