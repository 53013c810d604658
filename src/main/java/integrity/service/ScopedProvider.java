/*
 * Wraps a factory so it is called at most once and its result is cached for every later get. of
 * avoids wrapping an existing ScopedProvider a second time.
 */
package integrity.service;

public final class ScopedProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Factory factory;
    public volatile Object instance;

    public static Provider of(Factory delegate) {
        // Fails fast with a NullPointerException when delegate is null.
        delegate.getClass();
        if ((Provider) delegate instanceof ScopedProvider) {
            return (Provider) delegate;
        }
        ScopedProvider provider = new ScopedProvider();
        provider.instance = UNINITIALIZED;
        provider.factory = delegate;
        return provider;
    }

    @Override
    public final Object get() {
        // Fast path without the lock; instance is volatile, so a published value is visible to
        // other threads.
        Object res = this.instance;
        if (res != UNINITIALIZED) {
            return res;
        }
        // Double-checked creation of the single instance.
        synchronized (this) {
            res = this.instance;
            if (res == UNINITIALIZED) {
                res = this.factory.get();
                // A recursive get from inside factory.get on this thread can already set instance.
                // If that value differs from res, the dependency graph is circular.
                Object prev = this.instance;
                if (prev != UNINITIALIZED && prev != res) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + prev + " & " + res + ". This is likely due to a circular dependency.");
                }
                // A null from the factory is cached too, since null is not the UNINITIALIZED
                // marker.
                this.instance = res;
                // Dropping the factory after creation guarantees it is never called again.
                this.factory = null;
            }
        }
        return res;
    }
}
