/*
 * Static helper that asks a content resolver for the "_data" column alone and reads only the first
 * matching row.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * File paths of content provider rows.
 */
public final class MediaPaths {

    /**
     * The "_data" column (the file path) of the first row matching the selection, or null when
     * there is no such row or the provider has no such column.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // try-with-resources closes the cursor on every return path, and a null cursor from query
        // is skipped at close.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                // getColumnIndex returns -1 when the column is missing, which maps to null.
                return index < 0 ? null : cursor.getString(index);
            }
        }
        return null;
    }
}
