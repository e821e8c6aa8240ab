// Stand-in for datatransport's SchemaManager (package-private in transport-runtime): the open helper of the events database, with app.events.SqlEventStore's tables.
package store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.events.SqlEventStore;

public class EventStoreHelper extends SQLiteOpenHelper {
    public static final int schemaVersion = SqlEventStore.SCHEMA_VERSION;

    public EventStoreHelper(Context context, String name, Integer version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SqlEventStore.CREATE_CONTEXTS);
        db.execSQL(SqlEventStore.CREATE_EVENTS);
    }

    /**
     * Empty, so upgrades migrate nothing, unlike SchemaManager, which runs its schema migrations.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
