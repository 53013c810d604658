/*
 * Immutable start and end of the metrics window; both values are stored exactly as they were
 * passed in.
 */
package metrics;

/**
 * The time window the metrics cover, in milliseconds.
 */
public final class GlobalLogState {
    public final long startMs;
    public final long endMs;

    public GlobalLogState(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
