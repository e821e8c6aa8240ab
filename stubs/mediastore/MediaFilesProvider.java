// Stand-in for the Android MediaStore files provider (authority "media"), which Robolectric does not serve: an in-memory files index that scans external storage like the media scanner.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of content://media/external/file. Without access to shared files a query finds nothing.
 * Otherwise each query first indexes files under external storage that are not indexed yet
 * (date_added = their modification time) and drops rows whose file is gone. Selections are
 * "column = ?" terms joined by AND; the order is "column [ASC|DESC]".
 */
public class MediaFilesProvider extends ContentProvider {
    public static final String[] COLUMNS = {"_id", "_data", "_display_name", "mime_type", "_size", "date_added", "date_modified"};

    private final Map<String, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> found = new ArrayList<>();
        // Other apps' files (PDFs are not media) are visible with all-files access (Android 11+).
        if (Environment.isExternalStorageManager()) {
            scan();
            found = select(selection, selectionArgs);
        }
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            // Only the first word as the column and the second as the direction are honoured,
            // where MediaStore takes a full SQL ORDER BY.
            String[] parts = sortOrder.trim().split("\\s+");
            final String column = parts[0];
            final boolean descending = parts.length > 1 && parts[1].equalsIgnoreCase("DESC");
            Collections.sort(found, new Comparator<ContentValues>() {
                @Override
                public int compare(ContentValues a, ContentValues b) {
                    int c = compareValues(a.get(column), b.get(column));
                    return descending ? -c : c;
                }
            });
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("_data");
        if (path == null) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        long now = System.currentTimeMillis() / 1000;
        row.put("_id", nextId++);
        if (!row.containsKey("date_added")) row.put("date_added", now);
        if (!row.containsKey("date_modified")) row.put("date_modified", new File(path).lastModified() / 1000);
        rows.put(path, row);
        return ContentUris.withAppendedId(uri, row.getAsLong("_id"));
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the rows are removed and the file stays, so the next query's scan indexes it again
        // under a new _id; MediaStore deletes the file as well.
        List<ContentValues> found = select(selection, selectionArgs);
        for (ContentValues row : found) {
            rows.remove(row.getAsString("_data"));
        }
        return found.size();
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> found = select(selection, selectionArgs);
        for (ContentValues row : found) {
            row.putAll(values);
        }
        return found.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private void scan() {
        List<String> gone = new ArrayList<>();
        for (String path : rows.keySet()) {
            if (!new File(path).exists()) gone.add(path);
        }
        for (String path : gone) {
            rows.remove(path);
        }
        scanDir(Environment.getExternalStorageDirectory());
    }

    private void scanDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scanDir(file);
            } else if (!rows.containsKey(file.getAbsolutePath())) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                ContentValues row = new ContentValues();
                row.put("_id", nextId++);
                row.put("_data", file.getAbsolutePath());
                row.put("_display_name", name);
                row.put("mime_type", dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase()));
                row.put("_size", file.length());
                row.put("date_added", file.lastModified() / 1000);
                row.put("date_modified", file.lastModified() / 1000);
                rows.put(file.getAbsolutePath(), row);
            }
        }
    }

    private List<ContentValues> select(String selection, String[] args) {
        List<ContentValues> found = new ArrayList<>();
        String[] terms = selection == null || selection.trim().isEmpty() ? new String[0] : selection.split("(?i)\\s+AND\\s+");
        for (ContentValues row : rows.values()) {
            boolean match = true;
            for (int i = 0; i < terms.length && match; i++) {
                String column = terms[i].split("=")[0].trim();
                Object value = row.get(column);
                match = value != null && String.valueOf(value).equals(args[i]);
            }
            if (match) found.add(row);
        }
        return found;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
