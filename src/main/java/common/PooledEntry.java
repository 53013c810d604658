package common;

/**
 * An entry kept in a pool for reuse.
 */
public final class PooledEntry {
}
