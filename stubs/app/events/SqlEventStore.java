// Stand-in for transport-runtime internals (com.google.android.datatransport:transport-runtime) that the app's code calls under a renamed package: SQLiteEventStore.
package app.events;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import app.queries.StoreQuery;
import app.sync.Guard;
import app.sync.GuardException;
import app.sync.GuardedAction;
import app.transport.JobContext;

import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

/** SQLite store of the events waiting for upload, one row per event, grouped by transport context. */
public class SqlEventStore extends SQLiteOpenHelper implements Guard, EventStorage {
    public static final int SCHEMA_VERSION = 1;
    /** Events older than this are dropped by cleanUp. */
    public static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    public static final String CREATE_CONTEXTS = "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY,"
            + " backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL,"
            + " extras TEXT)";
    public static final String CREATE_EVENTS = "CREATE TABLE events (_id INTEGER PRIMARY KEY,"
            + " context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL,"
            + " uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL,"
            + " payload_encoding TEXT, FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)";

    /**
     * Foreign keys are never switched on for this connection, so SQLite does not apply the ON
     * DELETE CASCADE from transport_contexts. The transport runtime's schema manager enables them
     * in onConfigure.
     */
    public SqlEventStore(Context context, String name) {
        super(context, name, null, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CONTEXTS);
        db.execSQL(CREATE_EVENTS);
    }

    /**
     * Empty, so raising SCHEMA_VERSION changes no tables, whereas the transport runtime's schema
     * manager runs its migrations here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Throws on the first failure to open, whereas the transport runtime keeps retrying a locked
     * database until a timeout runs out.
     */
    public SQLiteDatabase getDatabase() {
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            throw new GuardException("Could not open the event store.", e);
        }
    }

    /** The row id of the job's transport context, or null when it has none. */
    public static Object findContextId(SQLiteDatabase db, JobContext job) {
        String selection = "backend_name = ? and priority = ? and extras ";
        String[] args;
        String priority = String.valueOf(PriorityMapping.toInt(job.getPriority()));
        if (job.getExtras() == null) {
            selection += "is null";
            args = new String[]{job.getBackendName(), priority};
        } else {
            selection += "= ?";
            args = new String[]{job.getBackendName(), priority,
                    Base64.encodeToString(job.getExtras(), Base64.DEFAULT)};
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection, args, null, null, null);
        try {
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /** Runs the query in one transaction. */
    public Object runQuery(StoreQuery query) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = query.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Object runGuarded(GuardedAction action) {
        return runCriticalSection(action);
    }

    @Override
    public <T> T runCriticalSection(CriticalSection<T> section) {
        SQLiteDatabase db = getDatabase();
        try {
            db.beginTransactionNonExclusive();
        } catch (SQLiteException e) {
            throw new GuardException("Could not acquire the lock.", e);
        }
        try {
            T result = section.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int cleanUp() {
        return getDatabase().delete("events", "timestamp_ms < ?",
                new String[]{String.valueOf(System.currentTimeMillis() - MAX_AGE_MS)});
    }

    /** Deletes the events the backend has taken. */
    public void recordSuccess(Iterable<PersistedEvent> events) {
        SQLiteDatabase db = getDatabase();
        for (PersistedEvent event : events) {
            db.delete("events", "_id = ?", new String[]{String.valueOf(event.getId())});
        }
    }

    /** Counts one more failed attempt on each event. */
    public void recordFailure(Iterable<PersistedEvent> events) {
        SQLiteDatabase db = getDatabase();
        for (PersistedEvent event : events) {
            db.execSQL("UPDATE events SET num_attempts = num_attempts + 1 WHERE _id = ?", new Object[]{event.getId()});
        }
    }
}
