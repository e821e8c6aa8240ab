// Stand-in for transport-runtime internals (com.google.android.datatransport:transport-runtime) that the app's code calls under a renamed package: SQLiteEventStore's query that loads the stored batch of a transport context.
package app.queries;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.events.SqlEventStore;
import app.transport.JobContext;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import java.util.ArrayList;

/** A query on the event store; kind 3 loads the batch of events stored for a transport context. */
public final class StoreQuery {
    public final JobContext job;

    public StoreQuery(int kind, SqlEventStore store, JobContext job) {
        this.job = job;
    }

    public Object apply(SQLiteDatabase db) {
        ArrayList<PersistedEvent> batch = new ArrayList<>();
        Object contextId = SqlEventStore.findContextId(db, job);
        if (contextId == null) {
            return batch;
        }
        // Reads every event of the context with no batch-size limit and no event metadata, unlike
        // the transport runtime's loadBatch, which caps the batch and attaches metadata.
        Cursor cursor = db.query("events",
                new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code"},
                "context_id = ?", new String[]{contextId.toString()}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                String encoding = cursor.isNull(4) ? "proto" : cursor.getString(4);
                EventInternal event = EventInternal.builder()
                        .setTransportName(cursor.getString(1))
                        .setEventMillis(cursor.getLong(2))
                        .setUptimeMillis(cursor.getLong(3))
                        .setEncodedPayload(new EncodedPayload(Encoding.of(encoding), cursor.getBlob(5)))
                        .setCode(cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6)))
                        .build();
                batch.add(PersistedEvent.create(cursor.getLong(0), job, event));
            }
        } finally {
            cursor.close();
        }
        return batch;
    }
}
