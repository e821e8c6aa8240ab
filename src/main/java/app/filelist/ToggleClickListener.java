/*
 * One click handler with two roles, chosen by constructor. For MainActivity it switches between
 * selecting every shown file and clearing the selection. For PdfView it switches the viewer
 * between immersive full screen with the top bar hidden and the normal layout with the bar shown.
 * The toggled field carries the state from one click to the next.
 */
package app.filelist;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.PdfView;

import java.util.ArrayList;

public final class ToggleClickListener implements View.OnClickListener {

    public final int mode;
    public final AppCompatActivity target;
    /**
     * When true, the next click undoes the current state: mode 0 clears the selection, and mode 1
     * enters full screen.
     */
    public boolean toggled;
    /**
     * Starts untoggled, so the first click selects everything.
     */
    public ToggleClickListener(MainActivity activity) {
        this.mode = 0;
        this.target = activity;
        this.toggled = false;
    }
    /**
     * Starts toggled, so the first click in the viewer enters full screen.
     */
    public ToggleClickListener(PdfView pdfView) {
        this.mode = 1;
        this.target = pdfView;
        this.toggled = true ;
    }

    @Override
    public void onClick(View view) {
        switch (mode){
            case 0:
                if (toggled) {
                    ((MainActivity) target).pdfAdapter.clearSelection();
                    toggled = false;
                } else {
                    // Select every item and notify the selection listener
                    FileListAdapter adapter = ((MainActivity) target).pdfAdapter;
                    // Marks the items in adapter.files, the list currently shown. After a search
                    // this may be a subset of pdfFiles.
                    ArrayList items = adapter.files;
                    for (Object item : items) {
                        ((FileItem) item).selected = true;
                    }
                    // The listener is optional. When it is set, it receives the selected count,
                    // computed after every shown item has been marked.
                    ItemCountListener listener = adapter.selectionListener;
                    if (listener != null) {
                        listener.onCountChanged(adapter.getSelectedItems().size());
                    }
                    adapter.notifyDataSetChanged();
                    toggled = true;
                }
                break;
            default:
                if (toggled) {
                    ((PdfView) target).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    ((PdfView) target).binding.topBar.setVisibility(View.GONE);
                    // The next click restores the bars.
                    toggled = false;
                } else {
                    ((PdfView) target).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                    ((PdfView) target).binding.topBar.setVisibility(View.VISIBLE);
                    // The layout flags are kept so content does not shift when the bars return;
                    // only the hide flags are dropped.
                    toggled = true;
                }
                break;

        }
    }
}
