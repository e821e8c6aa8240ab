/*
 * Listens to two things for MainActivity: a consent-info update and the search box. When the
 * update succeeds, it calls zzb with new load listeners, but only if the activity's consentForm
 * reports that a form is available. On each query change, it filters activity.pdfFiles into a new
 * list and points activity.pdfAdapter.files at it. Both query callbacks return false, so the
 * SearchView's own handling still runs.
 */
package app.filelist;

import android.util.Log;

import androidx.appcompat.widget.SearchView;

import com.talnolia.allpdfreader.MainActivity;
import com.google.android.gms.internal.consent_sdk.zza;

import java.util.ArrayList;

public final class ConsentInfoListener implements r3.e, SearchView.OnQueryTextListener {

    public final MainActivity activity;
    public ConsentInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // When no form is available, nothing is loaded and nothing is shown.
        if(activity.consentForm.isConsentFormAvailable()){
            zza.zza(activity).zzc().zzb(new ConsentFormLoadListener(activity),new ConsentFormLoadErrorListener());
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Case-insensitive substring match on item names, so "rep" matches "Report.pdf". With
        // no match the list keeps what it shows; an empty query shows pdfFiles itself again.
        ArrayList<FileItem> results = new ArrayList<>();
        // Always filters the full pdfFiles list, not the list currently shown. Typing "rep" and
        // then "repo" therefore searches every file both times.
        for (FileItem item : activity.pdfFiles) {
            if (item.fileName.toLowerCase().contains(query.toLowerCase())) {
                results.add(item);
            }
        }
        if (results.isEmpty()) {
            Log.d("search", "No such file found");
        } else {
            FileListAdapter adapter = activity.pdfAdapter;
            // An empty query matches every item, so the results list is never empty then. This
            // branch then shows pdfFiles itself rather than a copy.
            adapter.files = query.isEmpty() ? activity.pdfFiles : results;
            adapter.notifyDataSetChanged();
        }
        return false;
    }
}
