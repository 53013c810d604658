package model;

/**
 * Loads Uris through the fetchers its fetcherFactory opens.
 */
public final class UriStreamLoader implements Loader {
    public final UriFetcherFactory fetcherFactory;

    public UriStreamLoader(UriFetcherFactory fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }
}
