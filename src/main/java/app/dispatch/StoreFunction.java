/*
 * A single-method callback that takes the database as a plain Object and returns any result.
 */
package app.dispatch;

/**
 * Reads from the database handed in and returns what it read.
 */
public interface StoreFunction {
    Object apply(Object database);
}
