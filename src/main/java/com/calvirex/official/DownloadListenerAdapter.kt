/*
 * Forwards every Fetch download callback to one of three owners, chosen once by the constructor's
 * kind: kind 0 drives the Downloads screen's adapter, kind 1 the SeriesDownloads screen's adapter,
 * and any other value passes the DownloadInfo to DownloadService.onDownloadUpdate. The owner is
 * stored as a plain ContextWrapper and cast again on each callback, so kind and the owner's real
 * class must agree for the adapter's whole life. Start, block-update and waiting-network callbacks
 * are dropped for every kind, so no owner hears about them.
 */
package com.calvirex.official

import app.adapter.DownloadItem
import android.content.ContextWrapper
import android.view.View
import app.callbacks.MultiDispatcher
import com.calvirex.official.utils.DownloadService
import com.tonyodev.fetch2.DownloadBlock
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.database.DownloadInfo

/**
 * Routes Fetch callbacks to [Downloads] (kind 0), [SeriesDownloads] (kind 1)
 * or [DownloadService] (any other kind).
 */
class DownloadListenerAdapter(
    val owner: ContextWrapper,
    val kind: Int
) : FetchListener {

    /**
     * Each callback casts owner by kind, so owner must be a Downloads for kind 0 and a
     * SeriesDownloads for kind 1, or the cast throws ClassCastException. Kind 1 does not add a row
     * here; it hands a MultiDispatcher with code 12 to fetch.getDownloads instead.
     */
    override fun onAdded(download: DownloadInfo) {
        when (kind) {
            0 -> (owner as Downloads).adapter.addDownload(download)
            1 -> (owner as SeriesDownloads).fetch.getDownloads(
                MultiDispatcher(owner, 12)
            )
            else -> DownloadService.onDownloadUpdate(owner as DownloadService, download)
        }
    }

    /**
     * Completion is treated as a plain status refresh: kind 0 passes 0 as the speed, kind 1
     * redraws the row, and the service branch recomputes activeIds and the notification.
     */
    override fun onCompleted(download: DownloadInfo) {
        when (kind) {
            0 -> (owner as Downloads).adapter.updateProgress(download, 0L)
            1 -> (owner as SeriesDownloads).adapter.updateDownload(download)
            else -> DownloadService.onDownloadUpdate(owner as DownloadService, download)
        }
    }

    override fun onRemoved(download: DownloadInfo) {
        when (kind) {
            0 -> {
                val downloads = owner as Downloads
                downloads.adapter.removeDownload(download)
                // Kind 0 checks every item left in the adapter; once the last one is gone the list
                // is hidden and the loading animation is shown in its place.
                if (downloads.adapter.items.isEmpty()) {
                    downloads.recyclerView.visibility = View.GONE
                    downloads.loadingAnimation.visibility = View.VISIBLE
                }
            }
            1 -> {
                val downloads = owner as SeriesDownloads
                downloads.adapter.removeItem(download.id)
                // Only DownloadItem rows are counted, so other row types still in the adapter do
                // not keep the screen open; with no download row left the activity finishes
                // itself.
                if (downloads.adapter.items.count { it is DownloadItem } == 0) {
                    downloads.finish()
                }
            }
            else -> DownloadService.onDownloadUpdate(owner as DownloadService, download)
        }
    }

    /**
     * All kinds drop block-level updates, including the service branch, so no notification changes
     * here.
     */
    override fun onDownloadBlockUpdated(download: DownloadInfo, downloadBlock: DownloadBlock, totalBlocks: Int) {
        // no-op
    }

    override fun onStarted(download: DownloadInfo, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
        // no-op
    }

    override fun onPaused(download: DownloadInfo) {
        when (kind) {
            0 -> (owner as Downloads).adapter.updateProgress(download, 0L)
            1 -> (owner as SeriesDownloads).adapter.updateDownload(download)
            else -> DownloadService.onDownloadUpdate(owner as DownloadService, download)
        }
    }

    override fun onProgress(download: DownloadInfo, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
        when (kind) {
            // This is the only kind 0 call that forwards the measured bytes per second; every
            // other status callback for kind 0 passes 0L in that slot.
            0 -> (owner as Downloads).adapter.updateProgress(download, downloadedBytesPerSecond)
            1 -> {
                val downloads = owner as SeriesDownloads
                downloads.adapter.updateDownload(download)
                // Also update speed in-place for live display
                val adapter = downloads.adapter
                val id = download.id
                // The scan stops at the first DownloadItem whose entry id matches, writes the
                // speed straight into that entry's info and redraws only that position; if no row
                // matches, only updateDownload has run.
                for (i in adapter.items.indices) {
                    val item = adapter.items[i]
                    if (item is DownloadItem && item.entry.info.id == id) {
                        item.entry.info.downloadedBytesPerSecond = downloadedBytesPerSecond
                        adapter.notifyItemChanged(i)
                        break
                    }
                }
            }
            else -> DownloadService.onDownloadUpdate(owner as DownloadService, download)
        }
    }

    override fun onResumed(download: DownloadInfo) {
        when (kind) {
            0 -> (owner as Downloads).adapter.updateProgress(download, 0L)
            1 -> (owner as SeriesDownloads).adapter.updateDownload(download)
            else -> DownloadService.onDownloadUpdate(owner as DownloadService, download)
        }
    }

    override fun onWaitingNetwork(download: DownloadInfo) {
        // no-op
    }

    /**
     * For the screens cancellation is just a redraw; in the service branch the CANCELLED status
     * removes the id from activeIds and cancels its notification.
     */
    override fun onCancelled(download: DownloadInfo) {
        when (kind) {
            0 -> (owner as Downloads).adapter.updateProgress(download, 0L)
            1 -> (owner as SeriesDownloads).adapter.updateDownload(download)
            else -> DownloadService.onDownloadUpdate(owner as DownloadService, download)
        }
    }

    /**
     * The Error value and throwable are not passed on; owners see the failure only through the
     * status carried by download.
     */
    override fun onError(download: DownloadInfo, error: com.tonyodev.fetch2.Error, throwable: Throwable?) {
        when (kind) {
            0 -> (owner as Downloads).adapter.updateProgress(download, 0L)
            1 -> (owner as SeriesDownloads).adapter.updateDownload(download)
            else -> DownloadService.onDownloadUpdate(owner as DownloadService, download)
        }
    }

    /**
     * The flag argument is ignored; QUEUED counts as active in DownloadService, so the service
     * branch adds the id to activeIds.
     */
    override fun onQueued(download: DownloadInfo, flag: Boolean) {
        when (kind) {
            0 -> (owner as Downloads).adapter.updateProgress(download, 0L)
            1 -> (owner as SeriesDownloads).adapter.updateDownload(download)
            else -> DownloadService.onDownloadUpdate(owner as DownloadService, download)
        }
    }

    /**
     * Handled exactly like onRemoved: the row is removed and the same empty-list rules apply.
     */
    override fun onDeleted(download: DownloadInfo) {
        when (kind) {
            0 -> {
                val downloads = owner as Downloads
                downloads.adapter.removeDownload(download)
                if (downloads.adapter.items.isEmpty()) {
                    downloads.recyclerView.visibility = View.GONE
                    downloads.loadingAnimation.visibility = View.VISIBLE
                }
            }
            1 -> {
                val downloads = owner as SeriesDownloads
                downloads.adapter.removeItem(download.id)
                if (downloads.adapter.items.count { it is DownloadItem } == 0) {
                    downloads.finish()
                }
            }
            else -> DownloadService.onDownloadUpdate(owner as DownloadService, download)
        }
    }
}
