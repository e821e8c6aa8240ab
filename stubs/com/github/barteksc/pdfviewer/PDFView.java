// Stand-in for AndroidPdfViewer's PDFView widget (barteksc pdfviewer, not served by any registry): it opens the document with Apache PDFBox and draws no pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.shockwave.pdfium.PdfPasswordException;

import java.io.InputStream;

import loader.DocumentRequest;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

/**
 * Shows one PDF document. A load reads the whole document, and its result (the page count, or
 * the error) reaches the request's listeners on the main looper, as the real widget's loading
 * task delivers it.
 */
public class PDFView extends View {
    private int pageCount;
    private int currentPage;
    private boolean swipeVertical = true;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentRequest fromUri(android.net.Uri uri) {
        return new DocumentRequest(this, uri);
    }

    /** Opens the request's document, then tells its listeners. Called by DocumentRequest.load(). */
    public void load(DocumentRequest request) {
        int pages = 0;
        Throwable error = null;
        // The document is read on the calling thread, where the real widget decodes in a
        // background task, so calling load from the main thread blocks it.
        try (InputStream in = getContext().getContentResolver().openInputStream(request.uri);
             PDDocument document = Loader.loadPDF(in.readAllBytes(), request.password == null ? "" : request.password)) {
            pages = document.getNumberOfPages();
        } catch (InvalidPasswordException e) {
            error = new PdfPasswordException(e.getMessage());
        } catch (Exception e) {
            error = e;
        }
        final int loadedPages = pages;
        final Throwable loadError = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadError != null) {
                if (request.onError != null) {
                    request.onError.onError(loadError);
                } else {
                    Log.e("PDFView", "load pdf error", loadError);
                }
                return;
            }
            pageCount = loadedPages;
            currentPage = 0;
            swipeVertical = !request.swipeHorizontal;
            if (request.onLoadComplete != null) {
                request.onLoadComplete.loadComplete(loadedPages);
            }
        });
    }

    /** Shows the page at this 0-based index, kept within the document. */
    public void jumpTo(int page) {
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isSwipeVertical() {
        return swipeVertical;
    }
}
