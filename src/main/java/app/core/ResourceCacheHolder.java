package app.core;

import app.cache.BoundedCache;

/**
 * One shared instance; its cache is built once, with bound 20, at class load.
 */
public final class ResourceCacheHolder {
    public static final ResourceCacheHolder INSTANCE = new ResourceCacheHolder();
    public final BoundedCache cache = new BoundedCache(20);
}
