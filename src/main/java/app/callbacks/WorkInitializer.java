package app.callbacks;

import app.transport.WorkScheduler;

/**
 * Schedules the upload of every context that still has stored events.
 */
public final class PasswordResetRequest {
    /** The event store. */
    public Object store;
    public WorkScheduler scheduler;
}
