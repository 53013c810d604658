package loaders;

/**
 * A loader that opens its data through a DownloadAdapter.
 */
public final class WrappingLoader implements Loader {
    public final DownloadAdapter adapter;

    public WrappingLoader(DownloadAdapter adapter) {
        this.adapter = adapter;
    }
}
