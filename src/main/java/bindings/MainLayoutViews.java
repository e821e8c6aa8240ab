/*
 * Plain holder for activity_main's views. The constructor only copies its arguments into final
 * fields, with no lookups and no null checks, so each field is exactly what the caller passed. The
 * first and ninth arguments are taken but stored in no field, so the holder gives no way back to
 * the root layout.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of activity_main, in the order MainActivity finds them. The root is passed twice (first
 * and ninth). Each view has one field; its name is the one the code reads it by.
 */
public final class MainLayoutViews {
    public final ImageView menuButton;
    public final ImageView backIcon;
    public final LinearLayout imagesButton;
    public final CardView cameraButton;
    public final CardView mainToolbarLayout;
    public final LinearLayout docsButton;
    public final CardView dimBackground;
    public final CardView optionsMenu;
    public final CardView legacyPermissionPanel;
    public final CardView newPermissionPanel;
    public final RadioButton sortRadio;
    public final CardView warningCard;
    public final CardView emptyView;
    public final RecyclerView pdfRecycler;
    public final TextView warningText6;
    /**
     * Despite its name, warningText7 is typed ImageView, so code reading it gets an image view,
     * not text.
     */
    public final ImageView warningText7;
    public final CardView allowPermit;
    public final TextView warningText4;
    public final RelativeLayout shareButton;
    public final RadioGroup sortGroup;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * This is the AndroidX AppCompat SearchView, not android.widget.SearchView, so its listeners
     * must use the AndroidX types.
     */
    public final SearchView searchView;
    public final CardView searchBar;
    public final ImageView deleteButton;
    public final ImageView renameButton;
    public final RelativeLayout bottomBar;
    public final CardView cameraCard;
    public final ImageView darkModeIcon;
    public final RelativeLayout buttonOptions;
    public final RelativeLayout floatingButton;
    public final CardView sortMenu;
    public final CardView pickButton;
    public final CardView scanButton;
    public final TextView selectedCountText;
    /**
     * This is the framework android.widget.Switch, not an AppCompat or Material switch.
     */
    public final Switch darkModeSwitch;
    public final TextView darkModeText;

    /**
     * Apart from the first and ninth, the arguments map one-to-one onto the fields in declaration
     * order. To add a view, put its parameter, field and assignment at the same position. Many
     * neighbours share a type (CardView especially), so misplaced arguments compile and silently
     * swap views.
     */
    public MainLayoutViews(RelativeLayout rootView, ImageView menuButton, ImageView backIcon, LinearLayout imagesButton, CardView cameraButton, CardView mainToolbarLayout, LinearLayout docsButton, CardView dimBackground, RelativeLayout windowx, CardView optionsMenu, CardView legacyPermissionPanel, CardView newPermissionPanel, RadioButton sortRadio, CardView warningCard, CardView emptyView, RecyclerView pdfRecycler, TextView warningText6, ImageView warningText7, CardView allowPermit, TextView warningText4, RelativeLayout shareButton, RadioGroup sortGroup, SwipeRefreshLayout swipeRefresh, SearchView searchView, CardView searchBar, ImageView deleteButton, ImageView renameButton, RelativeLayout bottomBar, CardView cameraCard, ImageView darkModeIcon, RelativeLayout buttonOptions, RelativeLayout floatingButton, CardView sortMenu, CardView pickButton, CardView scanButton, TextView selectedCountText, Switch darkModeSwitch, TextView darkModeText) {
        // The assignments do no null checks: a view the caller failed to find is stored as null
        // and fails only where it is used.
        this.menuButton = menuButton;
        this.backIcon = backIcon;
        this.imagesButton = imagesButton;
        this.cameraButton = cameraButton;
        this.mainToolbarLayout = mainToolbarLayout;
        this.docsButton = docsButton;
        this.dimBackground = dimBackground;
        this.optionsMenu = optionsMenu;
        this.legacyPermissionPanel = legacyPermissionPanel;
        this.newPermissionPanel = newPermissionPanel;
        this.sortRadio = sortRadio;
        this.warningCard = warningCard;
        this.emptyView = emptyView;
        this.pdfRecycler = pdfRecycler;
        this.warningText6 = warningText6;
        this.warningText7 = warningText7;
        this.allowPermit = allowPermit;
        this.warningText4 = warningText4;
        this.shareButton = shareButton;
        this.sortGroup = sortGroup;
        this.swipeRefresh = swipeRefresh;
        this.searchView = searchView;
        this.searchBar = searchBar;
        this.deleteButton = deleteButton;
        this.renameButton = renameButton;
        this.bottomBar = bottomBar;
        this.cameraCard = cameraCard;
        this.darkModeIcon = darkModeIcon;
        this.buttonOptions = buttonOptions;
        this.floatingButton = floatingButton;
        this.sortMenu = sortMenu;
        this.pickButton = pickButton;
        this.scanButton = scanButton;
        this.selectedCountText = selectedCountText;
        this.darkModeSwitch = darkModeSwitch;
        this.darkModeText = darkModeText;
    }
}
