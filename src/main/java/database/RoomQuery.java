/*
 * Wraps a pooled RoomSQLiteQuery as a SupportSQLiteQuery. acquire takes one from Room's pool, the
 * bind methods fill its placeholders, the query is passed to a database query, and release returns
 * it to the pool once the results have been read.
 */
package database;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A read query with its bound values, taken from Room's query pool (RoomSQLiteQuery); release()
 * gives it back. Note the argument order of acquire: count first, then the SQL.
 */
public final class RoomQuery implements SupportSQLiteQuery {
    public final RoomSQLiteQuery query;

    /**
     * Private, so acquire is the only way in and every instance comes from the pool.
     */
    private RoomQuery(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static RoomQuery acquire(int argCount, String sql) {
        // argCount is the number of ? placeholders, and Room sizes its bind arrays from it.
        return new RoomQuery(RoomSQLiteQuery.acquire(sql, argCount));
    }

    /**
     * Indexes are 1-based as in SQLite, so the first ? is index 1.
     */
    public void bindLong(int index, long value) {
        query.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        query.bindString(index, value);
    }

    public void bindNull(int index) {
        query.bindNull(index);
    }

    /**
     * After release, another caller may reuse the wrapped query, so this wrapper must not be bound
     * or read again.
     */
    public void release() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    /**
     * Delegates so the values bound above reach the compiled program at their indexes.
     */
    @Override
    public void bindTo(SupportSQLiteProgram program) {
        query.bindTo(program);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}
