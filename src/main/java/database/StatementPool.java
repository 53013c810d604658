/*
 * Subclasses supply the SQL through createQuery. The anonymous SharedSQLiteStatement asks for it
 * when it first compiles and then caches the compiled statement. acquire wraps the shared
 * statement in a SqliteStatement for binding and executing, and release must get that same wrapper
 * back so the statement is free for the next caller.
 */
package database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import sqlite.SqliteStatement;

/**
 * One write statement (createQuery()) compiled once and shared, on Room's SharedSQLiteStatement:
 * acquire() before binding, release() after executing.
 */
public abstract class StatementPool {
    private final SharedSQLiteStatement shared;

    protected StatementPool(RoomDatabase database) {
        // An inner subclass is needed because SharedSQLiteStatement.createQuery is protected and
        // abstract; this one forwards to the pool's own createQuery.
        this.shared = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                // This is called when a statement is compiled, not during construction, so
                // subclass fields set after super(database), such as kind, are already in place.
                return StatementPool.this.createQuery();
            }
        };
    }

    protected abstract String createQuery();

    /**
     * Each call makes a new wrapper. While the shared statement is in use, Room compiles a
     * separate one rather than sharing it.
     */
    public SqliteStatement acquire() {
        return new SqliteStatement(shared.acquire());
    }

    public void release(SqliteStatement statement) {
        shared.release(statement.statement);
    }
}
