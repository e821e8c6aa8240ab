// Stand-in for the Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database, not served by any registry).
package database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import dbevents.DataListener;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseRef {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final DatabaseProvider database;
    private final List<String> path;

    DatabaseRef(DatabaseProvider database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The reference at a child path; "a/b" goes two levels down. */
    public DatabaseRef child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseRef(database, Collections.unmodifiableList(childPath));
    }

    /** A child with a new key: 8 characters of the time in milliseconds, then 12 random ones, so keys sort by time. */
    public DatabaseRef push() {
        char[] key = new char[20];
        long time = System.currentTimeMillis();
        for (int n = 7; n >= 0; n--) {
            key[n] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        // Random characters are drawn afresh for each key, so two keys made in the same
        // millisecond need not sort in creation order; Firebase's generator increments the
        // previous random part in that case.
        for (int n = 8; n < 20; n++) {
            key[n] = PUSH_CHARS.charAt(RANDOM.nextInt(64));
        }
        return child(new String(key));
    }

    /** Writes the value here (null removes it). */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    public DataListener addValueListener(DataListener listener) {
        database.listen(path, listener);
        return listener;
    }

}
