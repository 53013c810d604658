/*
 * Abstract view of the event store that adds shared static helpers. readWith runs a Transformer
 * over a cursor and always closes the cursor, findContextId looks up a transport context's row id,
 * and toSqlList formats ids as an SQL list. Subclasses supply the database, the guarded execution
 * and the drop counters, while the clock and the two config fields are set from outside.
 */
package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.logging.LogEventDroppedReason;
import app.metrics.DropReason;
import app.priority.PriorityMapping;
import app.sync.CriticalSection;
import app.transport.TransportContext;

import java.util.Iterator;

/**
 * The SQLite event store (tables transport_contexts, events, event_metadata, event_payloads,
 * log_event_dropped, global_log_event_state) as its users see it.
 */
public abstract class EventStore implements EventSource, EventPersistence, MetricsStore {
    public Clock clock;
    public EventStoreConfig config;
    public EventStoreConfig options;

    public abstract SQLiteDatabase getDatabase();

    /** Runs the section under the store's guard; a store that cannot be reached throws StoreException. */
    public abstract Object runGuarded(CriticalSection section);

    /** Adds count to the drops recorded for the transport and reason. */
    public abstract void recordDropped(long count, DropReason reason, String transportName);

    public abstract void recordDropped(long count, LogEventDroppedReason reason, String transportName);

    /** The cursor is closed once the function is done with it. */
    public static Object readWith(Cursor cursor, Transformer function) {
        // Closing in finally releases the cursor even when the function throws, so the caller must
        // not use the cursor afterwards.
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public static Object readEvents(Cursor cursor, Transformer function) {
        return readWith(cursor, function);
    }

    /** The _id of the context's row in transport_contexts, or null when it has none. */
    public static Long findContextId(SQLiteDatabase database, TransportContext context) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        String[] args;
        String priority = String.valueOf(PriorityMapping.toInt(context.priority));
        // SQL "extras = ?" never matches a NULL column, so a context without extras needs the "is
        // null" form and passes one argument fewer.
        if (context.extras == null) {
            selection.append(" and extras is null");
            args = new String[]{context.backendName, priority};
        } else {
            selection.append(" and extras = ?");
            // Extras are compared as Base64 text with DEFAULT flags, so a row matches only if its
            // stored value was encoded the same way.
            args = new String[]{context.backendName, priority, Base64.encodeToString(context.extras, Base64.DEFAULT)};
        }
        Cursor cursor = database.query("transport_contexts", new String[]{"_id"}, selection.toString(), args, null, null, null);
        try {
            // Only the first matching row is read, and a context with no row gives null rather
            // than an id.
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /** The ids as an SQL list, e.g. 4, 7 and 9 give "(4,7,9)". */
    public static String toSqlList(Iterable ids) {
        // An empty iterable gives "()". A comma is added only when another id follows, so there is
        // never a trailing comma.
        StringBuilder sb = new StringBuilder("(");
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append(')').toString();
    }

    public interface Clock {
        long now();
    }
}
