// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database, not served by any registry): one in-memory tree per process.
package database;

import android.os.Handler;
import android.os.Looper;
import dbevents.DataListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import nodes.TreeNode;
import store.Snapshot;

public class DatabaseProvider {
    private static DatabaseProvider instance;
    private TreeNode root = TreeNode.EMPTY;
    private final List<List<String>> listenPaths = new ArrayList<>();
    private final List<DataListener> listeners = new ArrayList<>();

    public static synchronized DatabaseProvider getInstance() {
        if (instance == null) {
            instance = new DatabaseProvider();
        }
        return instance;
    }

    public DatabaseRef getReference() {
        return new DatabaseRef(this, Collections.<String>emptyList());
    }

    /** Writes the value at path; each listener whose value changed gets a new snapshot. */
    void write(List<String> path, Object value) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            TreeNode old = root;
            root = root.updateChild(path, TreeNode.of(value));
            for (int n = 0; n < listeners.size(); n++) {
                List<String> at = listenPaths.get(n);
                if (!old.getChild(at).equals(root.getChild(at))) {
                    events.add(event(listeners.get(n), root.getChild(at)));
                }
            }
        }
        for (Runnable event : events) {
            deliver(event);
        }
    }

    /** Registers the listener; it gets the current value at once. */
    void listen(List<String> path, DataListener listener) {
        Runnable event;
        synchronized (this) {
            listenPaths.add(path);
            listeners.add(listener);
            event = event(listener, root.getChild(path));
        }
        deliver(event);
    }

    private static Runnable event(final DataListener listener, final TreeNode node) {
        return new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new Snapshot(node));
            }
        };
    }

    /** Listeners run on the main thread: directly when already there, otherwise posted to it. */
    private static void deliver(Runnable event) {
        // Events run inline when the caller is on the main thread, so a listener can fire before
        // write or addValueListener returns; the Firebase Realtime Database posts its events to
        // the main thread instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.run();
        } else {
            new Handler(Looper.getMainLooper()).post(event);
        }
    }
}
