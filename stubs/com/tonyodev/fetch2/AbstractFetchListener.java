// Stand-in for Fetch2's com.tonyodev.fetch2.AbstractFetchListener (the library is not served by the registry).
package com.tonyodev.fetch2;

import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.List;

/** FetchListener whose callbacks do nothing; override the ones you need. */
public abstract class AbstractFetchListener implements FetchListener {
    /**
     * Every callback here takes DownloadInfo, while Fetch2's listener methods take the Download
     * interface.
     */
    @Override
    public void onAdded(DownloadInfo download) {
    }

    @Override
    public void onQueued(DownloadInfo download, boolean waitingOnNetwork) {
    }

    @Override
    public void onWaitingNetwork(DownloadInfo download) {
    }

    @Override
    public void onCompleted(DownloadInfo download) {
    }

    @Override
    public void onError(DownloadInfo download, Error error, Throwable throwable) {
    }

    @Override
    public void onDownloadBlockUpdated(DownloadInfo download, DownloadBlock downloadBlock, int totalBlocks) {
    }

    @Override
    public void onStarted(DownloadInfo download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
    }

    @Override
    public void onProgress(DownloadInfo download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
    }

    @Override
    public void onPaused(DownloadInfo download) {
    }

    @Override
    public void onResumed(DownloadInfo download) {
    }

    @Override
    public void onCancelled(DownloadInfo download) {
    }

    @Override
    public void onRemoved(DownloadInfo download) {
    }

    @Override
    public void onDeleted(DownloadInfo download) {
    }
}
