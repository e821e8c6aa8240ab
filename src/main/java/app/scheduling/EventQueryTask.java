/*
 * Guarded action over the event store, chosen by kind. Kind 0 answers, inside one transaction,
 * whether any event exists for the job's context. Any other kind runs store query 3 for the job
 * and returns its rows as an Iterable.
 */
package app.scheduling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.events.SqlEventStore;
import app.queries.StoreQuery;
import app.sync.GuardedAction;
import app.transport.JobContext;

public final class EventQueryTask
		implements GuardedAction {
	public final int kind;
	public final EventUploader context;
	public final JobContext jobInfo;

	public EventQueryTask(EventUploader context, JobContext jobInfo, int kind) {
		this.kind = kind;
		this.context = context;
		this.jobInfo = jobInfo;
	}

	@Override
	public final Object execute() {
		switch (kind) {
			case 0: {
				// Whether any event is stored for this job's context.
				JobContext job = jobInfo;
				SqlEventStore store = (SqlEventStore) context.eventStorage;
				SQLiteDatabase database = store.getDatabase();
				// Running the context lookup and the probe in one transaction makes both see the
				// same state. endTransaction in finally commits only if setTransactionSuccessful
				// was reached.
				database.beginTransaction();
				try {
					Object result = SqlEventStore.findContextId(database, job);
					// A job whose context has no id cannot have events, so FALSE is returned
					// without querying.
					if (result == null) {
						result = Boolean.FALSE;
					} else {
						// LIMIT 1 turns this into an existence check; moveToNext is true only when
						// a row exists.
						Cursor cursor = store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{
								result.toString()
						});
						try {
							boolean hasEvents = cursor.moveToNext();
							cursor.close();
							result = Boolean.valueOf(hasEvents);
						} catch (Throwable th) {
							if (cursor != null) {
								try {
									cursor.close();
								} catch (Throwable closeError) {
									th.addSuppressed(closeError);
								}
							}
							throw th;
						}
					}
					database.setTransactionSuccessful();
					return result;
				} finally {
					database.endTransaction();
				}
			}
			default: {
				SqlEventStore store = (SqlEventStore) context.eventStorage;
				store.getClass();
				return (Iterable) store.runQuery(new StoreQuery(3, store, jobInfo));
			}
		}
	}
}
