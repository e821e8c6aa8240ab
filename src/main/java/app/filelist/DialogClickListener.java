/*
 * Handles the button click in two viewer dialogs, chosen by action. Action 0 takes the trimmed
 * text as a document password and stores it in the "password" preferences. It then reloads the
 * document from pdfView.uriString with that password, page link handling, spacing 7 and auto
 * spacing, hides the password layout and closes the dialog. Load errors go to a
 * PasswordErrorListener given this listener. Any other action reads the text as a 1-based page
 * number, jumps there and closes the dialog, or shows an error on the layout.
 */
package app.filelist;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.talnolia.allpdfreader.PdfView;
import com.google.android.material.textfield.TextInputLayout;

import errors.PasswordErrorListener;
import links.PageLinkHandler;
import listeners.LoadCompleteListener;
import loader.DocumentRequest;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * 0 selects password entry and any other value selects the page jump.
     */
    public final int action;
    public final PdfView pdfView;
    public final TextInputLayout layout;
    public final Dialog dialog;

    public DialogClickListener(PdfView pdfView, TextInputLayout layout, Dialog dialog, int action) {
        this.action = action;
        this.pdfView = pdfView;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // trim() removes surrounding whitespace, so " abc " is stored and used as "abc".
                String password = layout.getEditText().getText().toString().trim();
                SharedPreferences.Editor edit = pdfView.getSharedPreferences("password", Context.MODE_PRIVATE).edit();
                edit.putString("password", password);
                edit.apply();
                DocumentRequest request = pdfView.binding.pdfViewer.fromUri(Uri.parse(pdfView.uriString));
                request.onLoadComplete = new LoadCompleteListener(pdfView);
                request.linkHandler = new PageLinkHandler(pdfView.binding.pdfViewer);
                request.spacing = 7;
                request.onError = new PasswordErrorListener(this);
                request.password = password;
                request.autoSpacing = true;
                // Every option is set on the request before load() is called.
                request.load();
                pdfView.binding.passwordLayout.setVisibility(View.GONE);
                dialog.dismiss();
                return;
            default:
                // An empty field skips parsing and goes straight to the error, as does non-numeric
                // text caught below.
                if (!layout.getEditText().getText().toString().matches("")) {
                    // The user enters a 1-based page number and jumpTo takes a 0-based index, so
                    // "3" jumps to index 2. A number too long for an int gets the error below.
                    try {
                        pdfView.binding.pdfViewer.jumpTo(Integer.parseInt(layout.getEditText().getText().toString()) - 1);
                        dialog.dismiss();
                        return;
                    } catch (NumberFormatException e) {
                    }
                }
                layout.setError("Please enter a page number");
                return;
        }
    }
}
