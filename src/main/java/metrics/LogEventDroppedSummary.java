/*
 * Immutable top-level metrics record, a ClientMetrics, that combines the time window, per-source
 * drop groups, storage limits and the app namespace. The data nests as summary, then
 * LogEventDroppedGroup, then LogEventDropped, while storage sits under StorageLimits and then
 * StorageSnapshot.
 */
package metrics;

import app.metrics.ClientMetrics;

import java.util.List;

/**
 * The dropped-event metrics: time window, drops per log source, storage and app namespace.
 */
public final class LogEventDroppedSummary extends ClientMetrics {
    public final GlobalLogState window;
    public final List logSourceMetrics;
    public final StorageLimits globalMetrics;
    public final String appNamespace;

    public LogEventDroppedSummary(GlobalLogState window, List logSourceMetrics, StorageLimits globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
