/*
 * Thin wrapper that passes binds and executions straight to a SupportSQLiteStatement. Bind indexes
 * are 1-based, as in SQLite, and a binding stays until it is replaced, so a reused statement must
 * rebind every parameter.
 */
package sqlite;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A compiled write statement of a database.StatementPool.
 */
public final class SqliteStatement {
    public final SupportSQLiteStatement statement;

    public SqliteStatement(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    /**
     * A null value needs bindNull, because Android's bindString rejects null with
     * IllegalArgumentException.
     */
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void execute() {
        statement.execute();
    }

    /**
     * Returns the number of rows that an UPDATE or DELETE changed.
     */
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
