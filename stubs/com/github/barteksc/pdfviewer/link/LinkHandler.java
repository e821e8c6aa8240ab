// Stand-in for AndroidPdfViewer's LinkHandler (barteksc pdfviewer, not served by any registry).
package com.github.barteksc.pdfviewer.link;

/**
 * Handles taps on links in a page. The stand-in view draws no pages, so no link is ever tapped
 * and the interface carries no member.
 */
public interface LinkHandler {
}
