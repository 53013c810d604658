/*
 * One method, execute, returns an untyped result that the caller must cast.
 */
package app.sync;

/**
 * Work that the event store runs while it holds its guard.
 */
public interface CriticalSection {
    Object execute();
}
