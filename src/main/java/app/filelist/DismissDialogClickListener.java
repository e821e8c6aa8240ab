/*
 * Dismisses the dialog it was built with. Every mode value, including any beyond 4, takes the same
 * dismiss path, so mode has no effect on the result.
 */
package app.filelist;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    /**
     * MainMenuClickListener passes mode 0 for the delete dialog's cancel button.
     */
    public DismissDialogClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;

        }
    }
}
