/*
 * Plain mutable limits for the event store. DEFAULT is one shared instance, and any holder can
 * change its fields.
 */
package app.dispatch;

/**
 * Limits of the event store.
 */
public final class EventStoreConfig {
    /** The default limits; the storage limit is 10 MiB. */
    public static final EventStoreConfig DEFAULT = new EventStoreConfig();

    static {
        // Only the storage limit is set here; DEFAULT's other limits keep the field default of 0.
        DEFAULT.maxStorageBytes = 10485760L;
    }

    public long maxStorageBytes;
    public int maxBlobBytes;
    /** Events older than this many milliseconds are cleaned up. */
    public long windowMs;
    /** At most this many events are loaded at a time. */
    public int maxRows;
}
