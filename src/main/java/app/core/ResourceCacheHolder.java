/*
 * Process-wide LruCache that, with the default entry size of one, holds at most 20 entries.
 */
package app.core;

import androidx.collection.LruCache;

public final class ResourceCacheHolder {
    public static final ResourceCacheHolder INSTANCE = new ResourceCacheHolder();
    public final LruCache cache = new LruCache(20);
}
