/*
 * Holds the event store and the work scheduler that the scheduling step works with.
 */
package app.callbacks;

import app.transport.WorkScheduler;

/**
 * Schedules the upload of every context that still has stored events.
 */
public final class WorkInitializer {
    /** The event store. */
    public Object store;
    public WorkScheduler scheduler;
}
