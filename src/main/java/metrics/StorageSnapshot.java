/*
 * Immutable byte counts of the store, current and maximum; for example, 512 current with 1024
 * maximum means half of the allowance is used.
 */
package metrics;

/**
 * Bytes the store uses and the most it may use.
 */
public final class StorageSnapshot {
    public final long currentCacheSizeBytes;
    public final long maxCacheSizeBytes;

    public StorageSnapshot(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }
}
