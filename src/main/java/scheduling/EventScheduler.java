/*
 * Holds an event store and a WorkScheduler as public mutable fields.
 */
package scheduling;

import transport.WorkScheduler;

/**
 * Stores events in its event store and schedules their upload.
 */
public class EventScheduler {
    public Object eventStore;
    public WorkScheduler workScheduler;
}
