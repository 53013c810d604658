/*
 * Subclass of Glide's LruCache whose maxSize is passed straight to the superclass as its size
 * bound.
 */
package loaders;

import com.bumptech.glide.util.LruCache;

/**
 * A cache of loaded models, bounded by maxSize.
 */
public final class LoaderCache extends LruCache {
    public LoaderCache(long maxSize) {
        super(maxSize);
    }
}
