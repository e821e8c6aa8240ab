/*
 * Builds and shows a bottom options sheet for one list row when its trigger view is clicked. The
 * sheet's four rows animate in one after another, their icons turn white in night mode, and each
 * row gets a FileOptionDialogClickListener carrying this listener, the dialog and an index from 0
 * to 3. After show() the window is stretched to full width, given a transparent background, pinned
 * to the bottom and left undimmed. The adapter and position kept here are what the click listeners
 * later read back.
 */
package app.filelist;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talnolia.allpdfreader.R;

public final class FileOptionsDialogListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;

    public FileOptionsDialogListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(@NonNull View v) {
        // Form Dialog With items
        Dialog dialog = new Dialog(adapter.activity);
        // Has to come before setContentView, because Android throws when a window feature is
        // requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.options_property_bottomsheet);

        final LinearLayout share = (LinearLayout) dialog.findViewById(R.id.share);
        final LinearLayout rename = (LinearLayout) dialog.findViewById(R.id.rename);
        final LinearLayout more = (LinearLayout) dialog.findViewById(R.id.more);
        final LinearLayout details = (LinearLayout) dialog.findViewById(R.id.details);

        final ImageView shrIcon = (ImageView) dialog.findViewById(R.id.shrIcon);
        final ImageView rnmIcon = (ImageView) dialog.findViewById(R.id.rnmIcon);
        final ImageView moreIcon = (ImageView) dialog.findViewById(R.id.moreIcon);
        final ImageView dtlIcon = (ImageView) dialog.findViewById(R.id.dtlIcon);

        // ==== BounceInUp Animations ====
        YoYo.with(Techniques.BounceInUp).duration(700).repeat(0).playOn(share);
        // Durations rise by 100 ms from 700 for share to 1000 for details, so the rows settle one
        // after another; repeat(0) plays each animation once.
        YoYo.with(Techniques.BounceInUp).duration(800).repeat(0).playOn(rename);
        YoYo.with(Techniques.BounceInUp).duration(900).repeat(0).playOn(more);
        YoYo.with(Techniques.BounceInUp).duration(1000).repeat(0).playOn(details);

        // ==== Night Mode ====
        if ((adapter.activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            // The mask keeps only the night bits of uiMode, which also holds device-type bits, so
            // the icons are tinted white only when night mode is on.
            shrIcon.setColorFilter(ContextCompat.getColor(adapter.activity, R.color.materialWhite1));
            rnmIcon.setColorFilter(ContextCompat.getColor(adapter.activity, R.color.materialWhite1));
            moreIcon.setColorFilter(ContextCompat.getColor(adapter.activity, R.color.materialWhite1));
            dtlIcon.setColorFilter(ContextCompat.getColor(adapter.activity, R.color.materialWhite1));
        }

        // ==== Click Listeners ====
        share.setOnClickListener(new FileOptionDialogClickListener(this, dialog, 0));
        // Indices 0 to 3 must match the switch in FileOptionDialogClickListener: share, rename,
        // more, details.
        rename.setOnClickListener(new FileOptionDialogClickListener(this, dialog, 1));
        more.setOnClickListener(new FileOptionDialogClickListener(this, dialog, 2));
        details.setOnClickListener(new FileOptionDialogClickListener(this, dialog, 3));

        // ==== Dialog Window Setup ====
        dialog.show();

        // Applied after show(): full screen width, height only as tall as the content, and a
        // transparent window background so only the layout's own background is drawn.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clears just the dim-behind bit and leaves every other flag as it was, so the screen
        // behind the sheet is not darkened.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
    }
}
