package app.cache;

import androidx.collection.LruCache;

/**
 * Keeps at most maxSize entries, dropping the least recently used first.
 */
public final class BoundedCache extends LruCache {
    public BoundedCache(int maxSize) {
        super(maxSize);
    }
}
