/*
 * Sits on the password retry path. It adds a short toast only for PdfPasswordException and then
 * always hands the error to PdfView.onError, which reopens the password dialog in that case and
 * shows any other error.
 */
package errors;

import android.widget.Toast;

import app.filelist.DialogClickListener;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.shockwave.pdfium.PdfPasswordException;

/**
 * Load errors after a password was submitted: a wrong password says so and asks again through
 * the viewer's own error handling.
 */
public final class PasswordErrorListener implements OnErrorListener {
    public final DialogClickListener listener;

    public PasswordErrorListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof PdfPasswordException) {
            Toast.makeText(listener.pdfView, "Incorrect password", Toast.LENGTH_SHORT).show();
        }
        // The error is handed on for every type, so the loading layout is hidden in all cases.
        listener.pdfView.onError(t);
    }
}
