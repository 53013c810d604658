/*
 * Abstract store base with a transaction helper and a static context-id lookup; subclasses supply
 * the database and the drop counter. runInTransaction wraps a Transformer in one SQLite
 * transaction. getTransportContextId finds a context's row in transport_contexts by backend name,
 * priority and extras. The clock, the config and the package-name provider are fields set from
 * outside.
 */
package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import encoding.Encoding;
import inject.ValueProvider;
import metrics.LogEventDroppedReason;
import priority.PriorityMapping;
import transport.TransportContext;

/**
 * The SQLite event store as the storing and metrics code sees it.
 */
public abstract class SQLiteEventStore {
    /** The encoding of payloads stored without one. */
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");

    public Clock clock;
    public EventStoreConfig config;
    /** Supplies the app's package name. */
    public ValueProvider packageNameProvider;

    public abstract SQLiteDatabase getDatabase();

    /** Adds count to the drops recorded for the transport and reason. */
    public abstract void recordDroppedEvent(long count, LogEventDroppedReason reason, String transportName);

    /** Runs the function on the database in one transaction and returns its result. */
    public Object runInTransaction(Transformer function) {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            // The transaction is marked successful only after apply returns; if apply throws,
            // endTransaction in finally rolls back every write the function made.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** The _id of the context's row in transport_contexts, or null when it has none. */
    public static Long getTransportContextId(SQLiteDatabase database, TransportContext context) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        String[] args;
        String priority = String.valueOf(PriorityMapping.toInt(context.priority));
        // A null extras needs "is null" because "= ?" never matches NULL in SQL, and the argument
        // list then has two entries, not three.
        if (context.extras == null) {
            selection.append(" and extras is null");
            args = new String[]{context.backendName, priority};
        } else {
            selection.append(" and extras = ?");
            args = new String[]{context.backendName, priority, Base64.encodeToString(context.extras, Base64.DEFAULT)};
        }
        Cursor cursor = database.query("transport_contexts", new String[]{"_id"}, selection.toString(), args, null, null, null);
        try {
            // At most the first row is read, and the cursor is closed in every case, including
            // when getLong throws.
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    public interface Clock {
        long getTime();
    }
}
