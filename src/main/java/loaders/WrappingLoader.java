/*
 * Immutable Loader that only stores the UriFetcherFactory it opens Uri data through.
 */
package loaders;

/**
 * A loader that opens its data through a UriFetcherFactory.
 */
public final class WrappingLoader implements Loader {
    public final UriFetcherFactory fetcherFactory;

    public WrappingLoader(UriFetcherFactory fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }
}
