package model;

/**
 * Loads Uris through the fetchers its adapter opens.
 */
public final class UriStreamLoader implements Loader {
    public final DownloadAdapter adapter;

    public UriStreamLoader(DownloadAdapter adapter) {
        this.adapter = adapter;
    }
}
