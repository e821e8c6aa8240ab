// Stand-in for PdfiumAndroid's PdfPasswordException (the renderer behind barteksc pdfviewer, not served by any registry).
package com.shockwave.pdfium;

import java.io.IOException;

/**
 * The document is encrypted and the password given is missing or wrong.
 */
public class PdfPasswordException extends IOException {
    public PdfPasswordException(String message) {
        super(message);
    }
}
