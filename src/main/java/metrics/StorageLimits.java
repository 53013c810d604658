/*
 * Immutable wrapper around one StorageSnapshot, the global storage part of a summary.
 */
package metrics;

/**
 * The store's global metrics.
 */
public final class StorageLimits {
    public final StorageSnapshot storageMetrics;

    public StorageLimits(StorageSnapshot storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
