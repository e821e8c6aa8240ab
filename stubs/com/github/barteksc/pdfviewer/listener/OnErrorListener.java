// Stand-in for AndroidPdfViewer's OnErrorListener (barteksc pdfviewer, not served by any registry).
package com.github.barteksc.pdfviewer.listener;

/**
 * Told why a document could not be loaded.
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
