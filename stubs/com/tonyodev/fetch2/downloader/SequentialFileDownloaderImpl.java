// Stand-in for a Fetch2 internal: the downloader that reads a file in one piece (the library is not served by the registry).
package com.tonyodev.fetch2.downloader;

/** The single-piece file downloader; interrupted is set once the download is interrupted. */
public abstract class SequentialFileDownloaderImpl {
    public volatile boolean interrupted;
}
