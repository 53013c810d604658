/*
 * Immutable pair of a dropped-event count and its reason; a LogEventDroppedGroup keeps a list of
 * these for one log source.
 */
package metrics;

/**
 * How many events were dropped for one reason.
 */
public final class LogEventDropped {
    public final long eventsDroppedCount;
    public final LogEventDroppedReason reason;

    public LogEventDropped(long eventsDroppedCount, LogEventDroppedReason reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }
}
