/*
 * Carries the context, database name and version an event database is opened with. schemaVersion
 * is a constant 1, separate from the version each instance is given.
 */
package storage;

import android.content.Context;

/**
 * The event database: its file name and schema version.
 */
public final class EventSchema {
    public static final int schemaVersion = 1;
    public final Context context;
    public final int version;
    public final String databaseName;

    public EventSchema(Context context, int version, String databaseName) {
        this.context = context;
        this.version = version;
        this.databaseName = databaseName;
    }
}
