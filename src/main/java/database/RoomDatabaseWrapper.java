/*
 * Names the subset of RoomDatabase calls a DAO needs: a main-thread check, the three transaction
 * calls, and raw queries.
 */
package database;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * What data.resume.ResumeContentDao uses of its Room database; androidx.room.RoomDatabase provides
 * every method, so a Room database class only declares that it implements this.
 */
public interface RoomDatabaseWrapper {
    void assertNotMainThread();

    /**
     * Use Room's order: beginTransaction, setTransactionSuccessful once the work is done, and
     * endTransaction in finally. Ending without the success mark rolls the work back.
     */
    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    Cursor query(SupportSQLiteQuery query);
}
