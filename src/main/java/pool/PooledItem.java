/*
 * Two untyped public slots, mutable so that a pool can reuse one instance.
 */
package pool;

/**
 * A pooled pair; it is cleared before it goes back to the pool.
 */
public final class PooledItem {
    public Object first;
    public Object second;
}
