/*
 * One listener class whose meaning depends on target and kind. The cache helpers forward to the
 * ActionDispatcher held in target, while parseSources and onFailure treat target as a Dispatcher
 * whose delegate is a DoodStreamPage. Calling a method of the other role fails with a
 * ClassCastException.
 */
package net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * kind selects the role. As the network cache of a fetcher, target is the ActionDispatcher that
 * keeps the cache files. Kind 12 receives the answer of a DoodStream page's pass_md5 request; target
 * is the page's scraper (net.Dispatcher kind 9), and ActionDispatcher type 12 builds the stream from it.
 */
public class Relay implements listener.Listener {
    public final Object target;
    public final int kind;

    public Relay(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Leaves target null: the static cacheFileName still works, but every instance method needs a
     * target.
     */
    public Relay(int kind) {
        this(null, kind);
    }

    /**
     * Static, so it forwards to ActionDispatcher.buildCacheFileName whatever target holds.
     */
    public static String cacheFileName(String url, ArchiveType archiveType, boolean temp) {
        return ActionDispatcher.buildCacheFileName(url, archiveType, temp);
    }

    public File cacheDir() {
        return ((ActionDispatcher) this.target).getNetworkCacheDir();
    }

    public File writeTempCacheFile(String url, InputStream inputStream, ArchiveType archiveType) throws IOException {
        return ((ActionDispatcher) this.target).writeStreamToFile(url, inputStream, archiveType);
    }

    @Override
    public void parseSources(String body) {
        // The pass_md5 body goes to a new type-12 ActionDispatcher, which builds the stream for
        // the page's listener (cast to StreamSelector) and for the page URL.
        DoodStreamPage page = (DoodStreamPage) ((Dispatcher) this.target).delegate;
        new ActionDispatcher(new DoodStreamLinkHolder(new manager.DoodStreamLink((player.StreamSelector) page.listener,
                (String) page.url)), 12).parseSources(body);
    }

    /**
     * A failed pass_md5 request is reported through the listener's ExtractListener side, so the
     * page listener must implement both StreamSelector and ExtractListener.
     */
    @Override
    public void onFailure() {
        ((listener.ExtractListener) ((DoodStreamPage) ((Dispatcher) this.target).delegate).listener).onError();
    }
}
