package app.filelist;

import android.net.Uri;

/**
 * Mutable holder for one list entry. lastModified is a boxed Long, so it may be null.
 */
public final class FileItem {

    public String fileName;   // File name (e.g., "document.pdf")
    public String path;       // Full file path (e.g., "/storage/emulated/0/Documents/document.pdf")
    public Uri uri;
    public Long lastModified;
    public String fileSize;
    public boolean selected;  // For multi-selection logic
}
