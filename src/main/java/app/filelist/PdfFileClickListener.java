/*
 * On click, opens the PdfView file menu for one path. It shows the menu card and its overlay,
 * plays a single 700 ms BounceIn on the card, then lets PdfView.showFileMenu act on filePath.
 */
package app.filelist;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talnolia.allpdfreader.PdfView;

public final class PdfFileClickListener implements View.OnClickListener {
    public final PdfView pdfView;
    public final String filePath;

    public PdfFileClickListener(PdfView pdfView, String filePath) {
        this.pdfView = pdfView;
        this.filePath = filePath;
    }

    @Override
    public void onClick(View v) {
        pdfView.binding.menuCard.setVisibility(View.VISIBLE);
        pdfView.binding.menuOverlay.setVisibility(View.VISIBLE);
        // repeat(0) plays the animation once with no extra repeats.
        YoYo.with(Techniques.BounceIn)
                .repeat(0)
                .duration(700)
                .playOn(pdfView.binding.menuCard);
        PdfView.showFileMenu(pdfView, filePath);
    }
}
