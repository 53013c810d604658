/*
 * A generic callback whose execute returns a result of type T to its caller.
 */
package sync;

/**
 * Work run by the event store that returns a result.
 */
public interface Task<T> {
    T execute();
}
