/*
 * Same shape as CriticalSection: a single execute returning Object.
 */
package app.sync;

/**
 * A unit of event-store work that returns its result.
 */
public interface SyncTask {
    Object execute();
}
