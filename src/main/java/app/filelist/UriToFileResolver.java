/*
 * Maps a content or file Uri to a local File, returning null when no path is found. For document
 * URIs from the external-storage, downloads and media providers, the path comes from the document
 * id. Other content URIs go through MediaPaths.getDataColumn, except for one authority whose last
 * path segment is taken as the path. File URIs use their path as is. The returned File is built
 * from the path string and need not exist.
 */
package app.filelist;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import media.MediaPaths;

import java.io.File;
import java.util.concurrent.Callable;

public class UriToFileResolver implements Callable {

    public final Context activity;
    public final Uri uri;

    public UriToFileResolver(Context activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public Object call() {
        Uri uri = this.uri;
        Context activity = this.activity;
        String path = null;
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids look like "primary:Download/a.pdf". Only the primary volume is
                // handled, resolved under the primary external storage; other volumes give null.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(parts[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                try {
                    // A numeric download id is appended to the public_downloads URI. A non-numeric
                    // id makes parseLong throw, and it is then appended as raw text instead.
                    path = MediaPaths.getDataColumn(activity, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), (String) null, (String[]) null);
                } catch (NumberFormatException e) {
                    path = MediaPaths.getDataColumn(activity, Uri.parse("content://downloads/public_downloads/" + documentId), (String) null, (String[]) null);
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                String type = parts[0];
                // Media ids look like "image:42": the type picks the image, video or audio
                // collection, and the number is matched against _id. Any other type passes a null
                // collection URI.
                path = MediaPaths.getDataColumn(activity, "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null, "_id=?", new String[]{parts[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = "com.google.android.apps.photos.content".equals(uri.getAuthority()) ? uri.getLastPathSegment() : MediaPaths.getDataColumn(activity, uri, (String) null, (String[]) null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        if (path != null) {
            return new File(path);
        }
        return null;
    }
}
