package net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * kind selects the role. As the network cache of a fetcher, target is the ActionDispatcher that
 * keeps the cache files.
 */
public class Relay {
    public final Object target;
    public final int kind;

    public Relay(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public Relay(int kind) {
        this(null, kind);
    }

    public static String cacheFileName(String url, ArchiveType archiveType, boolean temp) {
        return ActionDispatcher.buildCacheFileName(url, archiveType, temp);
    }

    public File cacheDir() {
        return ((ActionDispatcher) this.target).getNetworkCacheDir();
    }

    public File writeTempCacheFile(String url, InputStream inputStream, ArchiveType archiveType) throws IOException {
        return ((ActionDispatcher) this.target).writeStreamToFile(url, inputStream, archiveType);
    }
}
