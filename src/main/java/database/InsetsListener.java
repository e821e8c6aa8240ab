/*
 * Used as a window-insets listener. It replaces the view's padding with the system-bar insets and
 * returns the insets unconsumed, so child views still receive them.
 */
package database;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a view by the system-bar insets (edge-to-edge layout). The mode tells the screen apart
 * (1 main, 3 text editor, 4 VIP); all screens pad the same way.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public InsetsListener(int mode) {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Any padding from XML is overwritten: insets of 0, 63, 0, 126 px give exactly those
        // paddings.
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }
}
