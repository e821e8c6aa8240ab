/*
 * Click handler with the same steps as PdfFileClickListener: it shows the PdfView menu card and
 * overlay, bounces the card in once over 700 ms, and passes filePath to PdfView.showFileMenu.
 */
package app.filelist;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talnolia.allpdfreader.PdfView;

public final class PdfFileRetryClickListener implements View.OnClickListener {
    public final PdfView pdfView;
    public final String filePath;

    public PdfFileRetryClickListener(PdfView pdfView, String filePath) {
        this.pdfView = pdfView;
        this.filePath = filePath;
    }

    @Override
    public void onClick(View v) {
        pdfView.binding.menuCard.setVisibility(View.VISIBLE);
        pdfView.binding.menuOverlay.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.BounceIn)
                .repeat(0)
                .duration(700)
                .playOn(pdfView.binding.menuCard);
        // The card and overlay are already visible when showFileMenu runs, since visibility is set
        // before the animation starts.
        PdfView.showFileMenu(pdfView, filePath);
    }
}
