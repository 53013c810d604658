/*
 * Abstract access to the measurement database. It combines worker-thread and initialization
 * checks, the SQLiteDatabase, explicit transaction steps and retry marking for queued upload rows.
 */
package measurement;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * The measurement database with its upload queue.
 */
public abstract class EventStore {
    /** The ServiceContext the store belongs to. */
    public Object owner;

    public abstract void assertOnWorkerThread();

    public abstract void checkInitialized();

    public abstract SQLiteDatabase getDatabase();

    public abstract void beginTransaction();

    public abstract void setTransactionSuccessful();

    public abstract void endTransaction();

    /** Marks the queued rows with these ids as failed, so they are sent again later. */
    public abstract void markFailed(List ids);
}
