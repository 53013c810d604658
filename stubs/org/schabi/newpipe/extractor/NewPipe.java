// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.NewPipe (the library is not served by the registry).
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;

/** Holds the Downloader the extractors use. */
public final class NewPipe {
    private static Downloader downloader;

    private NewPipe() {
    }

    public static void init(Downloader d) {
        // Only the downloader is kept here, while the library's init also sets a default
        // localization.
        downloader = d;
    }

    public static Downloader getDownloader() {
        return downloader;
    }
}
