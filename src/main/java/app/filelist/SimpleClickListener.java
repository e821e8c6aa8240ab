/*
 * One click listener class serves two unrelated buttons. target is untyped and cast by mode: mode
 * 1 needs an ActivityResultLauncher<Intent>, and any other mode needs a Dialog. A wrong type
 * throws ClassCastException on click.
 */
package app.filelist;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Mode 1 launches the image picker on the target launcher (any number of images); any other mode
 * dismisses the target dialog.
 */
public final class SimpleClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public SimpleClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        switch (mode) {
            case 1:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                ((ActivityResultLauncher<Intent>) target).launch(intent);
                break;
            default:
                ((Dialog) target).dismiss();
                break;
        }
    }
}
