// Stand-in for Fetch2's com.tonyodev.fetch2.FetchListener (the library is not served by the registry).
package com.tonyodev.fetch2;

import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.List;

/** The 13 download events. Fetch calls them on the main thread, each with a copy of the download. */
public interface FetchListener {
    void onAdded(DownloadInfo download);

    void onQueued(DownloadInfo download, boolean waitingOnNetwork);

    void onWaitingNetwork(DownloadInfo download);

    void onCompleted(DownloadInfo download);

    void onError(DownloadInfo download, Error error, Throwable throwable);

    void onDownloadBlockUpdated(DownloadInfo download, DownloadBlock downloadBlock, int totalBlocks);

    void onStarted(DownloadInfo download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks);

    void onProgress(DownloadInfo download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onPaused(DownloadInfo download);

    void onResumed(DownloadInfo download);

    void onCancelled(DownloadInfo download);

    void onRemoved(DownloadInfo download);

    void onDeleted(DownloadInfo download);
}
