/*
 * Shows PDF files as RecyclerView rows, binding each FileItem's name, file modification time,
 * thumbnail and action icons. Static helpers build the share intent and the rename, options and
 * details dialogs for a position. Rows follow MainActivity.isSelecting: outside selection a tap
 * opens the PDF through OpenPdfListener, while during selection the delete card shows and taps go
 * to FileItemClickListener. Thumbnails are a fixed icon when the appSwitchOn preference is set.
 * Otherwise they are bitmaps from thumbnailCache keyed by URI string, with ThumbnailLoader called
 * on a miss.
 */
package app.filelist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talnolia.allpdfreader.MainActivity;
import com.talnolia.allpdfreader.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.content.ContextCompat;
import thumbnail.ThumbnailLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public final class FileListAdapter extends RecyclerView.Adapter<PdfViewHolder> {

    /**
     * Context for inflation, dialogs, preferences and toasts, and the source of isSelecting and of
     * the theme views that onBindViewHolder finds in the activity layout.
     */
    public MainActivity activity;
    /**
     * Row i shows files.get(i). Listeners built at bind time keep the position i, so after the
     * list changes they act on whatever item sits at that index until rows are rebound.
     */
    public ArrayList<FileItem> files;
    /**
     * Receives the selected count from clearSelection; when it is null, no one is notified.
     */
    public ItemCountListener selectionListener;
    /**
     * Raw map from URI string to thumbnail; onBindViewHolder casts its values to Bitmap.
     */
    public HashMap thumbnailCache;
    public ThumbnailLoader thumbnailLoader;

    /**
     * Offers the file at position i to a share chooser as application/pdf. The file is exposed as
     * a FileProvider content URI whose authority is the package name plus ".fileprovider", so a
     * provider with that authority must cover the file's directory. A missing file, or a failure
     * to start the chooser, ends in a toast.
     */
    public static void share(
            FileListAdapter fileListAdapter, int i) {
        String path = fileListAdapter.files.get(i).path;
        File file = new File(path);
        MainActivity activity = fileListAdapter.activity;
        if (file.exists()) {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Gives the chosen receiver temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(Intent.createChooser(intent, "Share File"));
                return;
            } catch (Exception e) {
                Toast.makeText(activity, "Unable to share file.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return;
            }
        }
        Toast.makeText(activity, "File not found.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a dialog to rename the file at position i, prefilled with its base name. Submit passes
     * the edit text, its layout, the File, i and the dialog to RenameFileListener.
     */
    public static void rename(FileListAdapter fileListAdapter, int i) {
        Dialog dialog = new Dialog(fileListAdapter.activity);
        // The no-title feature must be requested before setContentView, or the call throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_filename_layout);
        TextInputLayout textInputLayout =
                dialog.findViewById(R.id.edtFileName);
        TextInputEditText textInputEditText =
                dialog.findViewById(R.id.edFileName);
        TextView cancelButton =
                dialog.findViewById(R.id.cancel);
        TextView submitButton =
                dialog.findViewById(R.id.submit);
        textInputEditText.requestFocus();
        String path = fileListAdapter.files.get(i).path;
        File file = new File(path);
        String name = file.getName();
        // Only the last dot counts, so "report.v2.pdf" is shown as "report.v2". A name with no dot
        // gives -1, and one whose only dot is first, such as ".pdf", gives 0; both are shown
        // whole.
        int lastIndexOf = name.lastIndexOf(".");
        if (lastIndexOf > 0) {
            name = name.substring(0, lastIndexOf);
        }
        textInputEditText.setText(name);
        submitButton.setOnClickListener(new RenameFileListener(fileListAdapter, textInputEditText,
                textInputLayout, file, i, dialog));
        cancelButton.setOnClickListener(new SimpleClickListener(dialog, 2));
        dialog.show();
        // The transparent background leaves only the layout's own drawing visible.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Shows the options dialog for position i pinned to the bottom with a slide-up card. Delete
     * goes to DeleteFileListener with i and the dialog, and cancel goes to
     * DismissDialogClickListener.
     */
    public static void showOptions(FileListAdapter fileListAdapter, int i) {
        Dialog dialog = new Dialog(fileListAdapter.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.file_options_layout);
        CardView optionsCard =
                dialog.findViewById(R.id.file_options);
        TextView cancelButton =
                dialog.findViewById(R.id.file_cancel);
        TextView titleView =
                dialog.findViewById(R.id.fileName);
        TextView deleteButton =
                dialog.findViewById(R.id.deleteBtn);
        MainActivity activity = fileListAdapter.activity;
        // The masked uiMode equals UI_MODE_NIGHT_YES only while the dark theme is active; then the
        // texts are recoloured, and otherwise the layout colours stay.
        if ((activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            cancelButton.setTextColor(ContextCompat.getColor(activity, R.color.blueColor));
            titleView.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
        }
        // Plays the slide-in once over 400 ms; repeat(0) adds no extra runs.
        YoYo.with(Techniques.SlideInUp)
                .repeat(0)
                .duration(400)
                .playOn(optionsCard);
        deleteButton.setOnClickListener(new DeleteFileListener(fileListAdapter, i, dialog));
        cancelButton.setOnClickListener(new DismissDialogClickListener(dialog, 1));
        dialog.show();
        // The card spans the width at the screen's bottom edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Fills the details dialog for position i with the path, size, last-modified time and read and
     * write flags, using the same dark-mode check as showOptions.
     */
    public static void showDetails(FileListAdapter fileListAdapter, int i) {
        Dialog dialog = new Dialog(fileListAdapter.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.details_layout);
        TextView textView1 =
                dialog.findViewById(R.id.filenameTv);
        TextView textView2 =
                dialog.findViewById(R.id.labeltype);
        TextView labelType =
                dialog.findViewById(R.id.typeTv);
        TextView labelSize =
                dialog.findViewById(R.id.sizeTv);
        TextView labelModified =
                dialog.findViewById(R.id.labelModified);
        TextView labelPath =
                dialog.findViewById(R.id.labelPath);
        TextView textView3 = dialog.findViewById(R.id.fileSizeTv);
        TextView textView4 = dialog.findViewById(R.id.modifiedTv);
        TextView labelRead =
                dialog.findViewById(R.id.labelRead);
        TextView labelWrite =
                dialog.findViewById(R.id.labelWrite);
        CardView cardView1 = dialog.findViewById(R.id.detailsCrd);
        TextView titleView =
                dialog.findViewById(R.id.title);
        MainActivity activity = fileListAdapter.activity;
        if ((activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            titleView.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
            textView1.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
            labelPath.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
            textView2.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
            labelType.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
            labelSize.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
            labelModified.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
        }
        labelPath.setText(fileListAdapter.files.get(i).path);
        File file = new File(fileListAdapter.files.get(i).path);
        // File.length() and lastModified() return 0 for a missing file, so the dialog then shows
        // "0 Bytes" and a time at the 1970 epoch.
        long length = file.length();
        String unit = " Bytes";
        // Each step divides by 1024 and truncates: 1,500 bytes shows "1 KB", and 5,000,000 bytes
        // goes to 4882 KB and then "4 MB". Nothing goes past MB, so a 3 GB file (3×1024³ bytes)
        // shows "3,072 MB".
        if (length >= 1024) {
            length /= 1024;
            if (length >= 1024) {
                length /= 1024;
                unit = " MB";
            } else {
                unit = " KB";
            }
        }
        // Group the digits in threes with commas
        StringBuilder sb = new StringBuilder(Long.toString(length));
        // For "3072" the position starts at 1, giving "3,072"; "1234567" gets commas at 4 then 1,
        // giving "1,234,567". Inserting from right to left keeps the lower offsets valid after
        // each insert.
        int position = sb.length() - 3;
        while (position > 0) {
            sb.insert(position, ',');
            position -= 3;
        }
        sb.append(unit);
        textView3.setText(sb.toString());
        File file2 = new File(fileListAdapter.files.get(i).path);
        // hh with aa is a 12-hour clock with an AM/PM marker, formatted in the default locale and
        // time zone.
        textView4.setText(new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa").format(new Date(file2.lastModified())));
        if (file.canRead()) {
            labelRead.setText("Yes");
        } else {
            labelRead.setText("No");
        }
        if (file.canRead()) {
            labelRead.setText("Yes");
        } else {
            labelRead.setText("No");
        }
        if (file.canWrite()) {
            labelWrite.setText("Yes");
        } else {
            labelWrite.setText("No");
        }
        cardView1.setOnClickListener(new DismissDialogClickListener(dialog, 2));
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Binds row i in order: title and modification time, dark-mode tints, the thumbnail for the
     * current theme, the options card for the API level, selection icons, and then the click
     * listeners.
     */
    @Override
    public void onBindViewHolder(PdfViewHolder pdfViewHolder, final int i) {
        FileItem fileItem = files.get(i);
        pdfViewHolder.titleView.setText(fileItem.fileName);
        File file = new File(fileItem.path);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
        Date date = new Date(file.lastModified());
        pdfViewHolder.subtitleView.setText(simpleDateFormat.format(date));
        MainActivity activity = this.activity;
        if ((activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            pdfViewHolder.renameIcon.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite));
            pdfViewHolder.overflowIcon.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite));
            pdfViewHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
        }
        // The switch, its label and the two cards come from the activity layout, not the row. Each
        // bind therefore resets the one shared switch from appSwitchOn and replaces its listener
        // with a ThemeSwitchListener holding this row's holder and URI.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("switch", Context.MODE_PRIVATE);
        Switch aSwitch = activity.findViewById(R.id.themeSwitch);
        TextView textView =
                activity.findViewById(R.id.textTheme);
        CardView cardView1 = activity.findViewById(R.id.layout_theme);
        CardView cardView2 = activity.findViewById(R.id.layout_filterBy);
        // Defaults to false, which selects the new theme with page thumbnails.
        boolean isSwitchOn = sharedPreferences.getBoolean("appSwitchOn", false);
        Uri uri = fileItem.uri;
        String selectionString = uri.toString();
        aSwitch.setChecked(isSwitchOn);
        ImageView thumbnail = pdfViewHolder.thumbnail;
        if (isSwitchOn) {
            textView.setText("Old theme");
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon);
            // In dark mode the old theme's icon is tinted white and its card background is made
            // transparent.
            if ((activity.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                pdfViewHolder.thumbnailCard.setCardBackgroundColor(Color.TRANSPARENT);
                thumbnail.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite));
            }
            thumbnail.setImageDrawable(drawable);
        } else {
            textView.setText("New theme");
            // The night-mode tint of the old theme's icon would whiten the page thumbnail.
            thumbnail.clearColorFilter();
            // The key is the URI string. On a miss the icon stays as a placeholder, and
            // ThumbnailLoader.loadThumbnail is called for this URI with a ResultCallback given the
            // adapter, the key and the holder.
            if (thumbnailCache.containsKey(selectionString)) {
                thumbnail.setImageBitmap((Bitmap) thumbnailCache.get(selectionString));
            } else {
                thumbnail.setImageResource(R.drawable.icon);
                ResultCallback callback = new ResultCallback(this, selectionString, pdfViewHolder, 5);
                ThumbnailLoader.loadThumbnail(activity, uri, callback);
            }
        }
        aSwitch.setOnCheckedChangeListener(new ThemeSwitchListener(this, sharedPreferences, textView, pdfViewHolder, cardView1, cardView2, selectionString, uri));
        activity.getSharedPreferences("MyPrefss", 0).getBoolean("isAdsRemoved", false);
        // API 29 and later use optionsCard and older versions use legacyOptionsCard. Both get click
        // listeners, but only the visible one can be tapped.
        if (Build.VERSION.SDK_INT >= 29) {
            pdfViewHolder.optionsCard.setVisibility(View.VISIBLE);
            pdfViewHolder.legacyOptionsCard.setVisibility(View.GONE);
        } else {
            pdfViewHolder.optionsCard.setVisibility(View.GONE);
            pdfViewHolder.legacyOptionsCard.setVisibility(View.VISIBLE);
        }
        pdfViewHolder.optionsCard.setOnClickListener(new FileOptionsListener(this, i));
        pdfViewHolder.legacyOptionsCard.setOnClickListener(new FileOptionsDialogListener(this, i));
        boolean selected = fileItem.selected;
        ImageView deleteIcon = pdfViewHolder.deleteIcon;
        ImageView moreIcon = pdfViewHolder.moreIcon;
        ImageView checkIcon = pdfViewHolder.checkIcon;
        ImageView shareIcon = pdfViewHolder.shareIcon;
        if (!selected) {
            if (Build.VERSION.SDK_INT >= 29) {
                shareIcon.setVisibility(View.GONE);
                deleteIcon.setVisibility(View.VISIBLE);
            } else {
                moreIcon.setVisibility(View.GONE);
                checkIcon.setVisibility(View.VISIBLE);
            }
        } else {
            shareIcon.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 29) {
                shareIcon.setVisibility(View.VISIBLE);
                deleteIcon.setVisibility(View.GONE);
            } else {
                moreIcon.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.GONE);
            }
        }
        // The long-press listener is attached in both modes, unlike the tap listener, which the
        // isSelecting block below picks.
        SelectionLongClickListener changeListener = new SelectionLongClickListener(this, fileItem);
        View detailsLayout = pdfViewHolder.detailsLayout;
        detailsLayout.setOnLongClickListener(changeListener);
        // This runs last because it overrides the visibilities set above. While selecting, the
        // delete card shows, the options card hides and a tap goes to selection handling.
        // Otherwise, all action icons hide and a tap opens the PDF.
        if (activity.isSelecting) {
            pdfViewHolder.deleteCard.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 29) {
                pdfViewHolder.optionsCard.setVisibility(View.GONE);
            } else {
                pdfViewHolder.legacyOptionsCard.setVisibility(View.GONE);
            }
            detailsLayout.setOnClickListener(new FileItemClickListener(this, fileItem, i));
        } else {
            deleteIcon.setVisibility(View.GONE);
            pdfViewHolder.deleteCard.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
            checkIcon.setVisibility(View.GONE);
            detailsLayout.setOnClickListener(new OpenPdfListener(this, i));
        }
    }

    /**
     * Inflates one row and stores each subview in the holder so binding does not search the tree
     * again. viewType is ignored, so all rows share this layout. With a null parent, the root's
     * layout_ attributes are not turned into RecyclerView layout params.
     */
    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MainActivity activity = this.activity;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.filelist_item_layout, null, false);
        PdfViewHolder pdfViewHolder = new PdfViewHolder(inflate);
        pdfViewHolder.titleView = inflate.findViewById(R.id.txt_title);
        pdfViewHolder.thumbnail = inflate.findViewById(R.id.imgview_thumbnail);
        pdfViewHolder.subtitleView = inflate.findViewById(R.id.txt_subtitle);
        pdfViewHolder.detailsLayout = inflate.findViewById(R.id.layout_details);
        pdfViewHolder.optionsCard = inflate.findViewById(R.id.more);
        pdfViewHolder.legacyOptionsCard = inflate.findViewById(R.id.more_icon);
        pdfViewHolder.shareIcon = inflate.findViewById(R.id.share);
        pdfViewHolder.deleteCard = inflate.findViewById(R.id.delete);
        pdfViewHolder.deleteIcon = inflate.findViewById(R.id.delete_icon);
        pdfViewHolder.moreIcon = inflate.findViewById(R.id.more_optionsIcon);
        pdfViewHolder.checkIcon = inflate.findViewById(R.id.check);
        pdfViewHolder.renameIcon = inflate.findViewById(R.id.rename_icon);
        pdfViewHolder.overflowIcon = inflate.findViewById(R.id.file_overflow_icon);
        pdfViewHolder.thumbnailCard = inflate.findViewById(R.id.cvThumbnail);
        return pdfViewHolder;
    }

    /**
     * Unmarks every file and reports the count from getSelectedItems, which is then 0, to
     * selectionListener when it is set. notifyDataSetChanged then rebinds every visible row so
     * icons and cards are reset.
     */
    public void clearSelection() {
        Iterator it = files.iterator();
        while (it.hasNext()) {
            ((FileItem) it.next()).selected = false;
        }
        ItemCountListener itemCountListener = selectionListener;
        if (itemCountListener != null) {
            itemCountListener.onCountChanged(getSelectedItems().size());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the selected FileItems in list order, empty when none are selected;
     * adding to or removing from it leaves files unchanged.
     */
    public ArrayList getSelectedItems() {
        ArrayList arrayList = new ArrayList();
        Iterator it = files.iterator();
        while (it.hasNext()) {
            FileItem fileItem = (FileItem) it.next();
            if (fileItem.selected) {
                arrayList.add(fileItem);
            }
        }
        return arrayList;
    }
}
