package insets;

import android.view.WindowInsetsController;

/**
 * Asks for light status bar icons (clears APPEARANCE_LIGHT_STATUS_BARS). API 30+.
 */
public final class InsetsControllerHelper {

    public static void configure(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
