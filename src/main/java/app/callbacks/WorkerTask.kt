/*
 * Runs one of many small jobs, picked by the integer type, with target and argument cast to the
 * types that branch expects. Most branches forward a single value to a listener, callback, future
 * or executor. Types 2 and 3 take a list of extracted video streams and either close the player,
 * play the only stream or show a quality picker. Type 12 runs a whole download on the calling
 * thread, and type 13 runs downloadSlice, which writes one byte range into a downloader's shared
 * output and reports through that downloader's fields. Type 15 loads YouTube streams for a URL,
 * and any unmatched type posts a ContextTask to the main looper after a random delay.
 */
package app.callbacks

import android.app.AlertDialog
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.os.HandlerCompat
import app.adapter.MultiChoiceClickListener
import app.downloadcore.DownloadResponse
import app.downloadcore.FileSlice
import app.downloadcore.SliceProgress
import app.downloadutils.DownloadUtils
import app.errors.DownloadException
import app.executor.TaskCallbacks
import app.fonts.TypefaceCallback
import app.tasks.ContextTask
import app.tasks.SerialExecutor
import app.youtube.OkHttpDownloader
import app.youtube.StreamCallback
import com.calvirex.official.ActionClickListener3
import com.calvirex.official.Player
import com.calvirex.official.TrailerPlayer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.tonyodev.fetch2.database.DownloadInfo
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.Random
import net.ActionDispatcher
import okhttp3.OkHttpClient
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.ServiceList
import org.schabi.newpipe.extractor.exceptions.ExtractionException
import org.schabi.newpipe.extractor.stream.StreamExtractor
import org.schabi.newpipe.extractor.stream.VideoStream

/**
 * The caller must pair type with a target and an argument of the right classes, because a mismatch
 * only shows as a ClassCastException when run is called.
 */
class WorkerTask(val target: Any?, val argument: Any?, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            // Passing false to jobFinished tells JobScheduler that the job needs no reschedule.
            0 -> {
                (this.target as JobInfoSchedulerService).jobFinished(this.argument as JobParameters, false)
            }
            1 -> {
                (this.target as TypefaceCallback).onTypefaceLoaded(this.argument as Typeface)
            }
            2 -> {
                val callbacks = this.target as TaskCallbacks
                // The loading dialog is hidden before any of the three outcomes, so it never stays
                // up over the picker or the player.
                Player.loadingDialog.hide()
                val streams = this.argument as List<*>
                // With no stream to play, the player exits instead of waiting.
                if (streams.isEmpty()) {
                    (callbacks.target as Player).exitPlayer()
                } else if (streams.size == 1) {
                    val player = callbacks.target as Player
                    // The only stream is played at once, with no dialog shown.
                    player.playByType("mp4", (streams[0] as VideoStream).getUrl(), "")
                    Player.loadingDialog.hide()
                } else {
                    // The labels are built in the same order as streams, and that list is also
                    // handed to the click listener.
                    val streamsList = arrayOfNulls<CharSequence>(streams.size)
                    for (i in streams.indices) {
                        streamsList[i] = (streams[i] as VideoStream).getQuality()
                    }
                    // Without cancelling, the dialog can only be closed by picking an item or the
                    // Close button.
                    val builder = AlertDialog.Builder((callbacks.target as Player).activity)
                        .setTitle("Quality!")
                        .setCancelable(false)
                        .setItems(streamsList, MultiChoiceClickListener(callbacks, streams, 3))
                        .setPositiveButton("Close", ActionClickListener3(callbacks, 3))
                    Player.loadingDialog.hide()
                    builder.show()
                }
            }
            // Follows the same three outcomes as type 2, for the TrailerPlayer reached through the
            // dispatcher's delegate, with code 4 given to the dialog listeners.
            3 -> {
                val dispatcher = this.target as ActionDispatcher
                TrailerPlayer.loadingDialog.hide()
                val videoStreams = this.argument as List<*>
                if (videoStreams.isEmpty()) {
                    // With no stream, the trailer screen is stopped and finished rather than left
                    // empty.
                    val trailer = dispatcher.delegate as TrailerPlayer
                    TrailerPlayer.loadingDialog.hide()
                    trailer.closing = true
                    trailer.stopPlayback()
                    trailer.finish()
                } else if (videoStreams.size == 1) {
                    val trailer = dispatcher.delegate as TrailerPlayer
                    trailer.playTrailer((videoStreams[0] as VideoStream).getUrl())
                    TrailerPlayer.loadingDialog.hide()
                } else {
                    val videoStreamsList = arrayOfNulls<CharSequence>(videoStreams.size)
                    for (i in videoStreams.indices) {
                        videoStreamsList[i] = (videoStreams[i] as VideoStream).getQuality()
                    }
                    val trailer = dispatcher.delegate as TrailerPlayer
                    // The trailer itself serves as the dialog's Context.
                    val builder = AlertDialog.Builder(trailer)
                        .setTitle("Quality!")
                        .setCancelable(false)
                        .setItems(videoStreamsList, MultiChoiceClickListener(dispatcher, videoStreams, 4))
                        .setPositiveButton("Close", ActionClickListener3(dispatcher, 4))
                    TrailerPlayer.loadingDialog.hide()
                    builder.show()
                }
            }
            4 -> {
                (this.target as AudioRendererEventListener.EventDispatcher).decoderReleased(this.argument as String)
            }
            5 -> {
                (this.target as AudioTrack).flush(); (this.target as AudioTrack).release(); (this.argument as ConditionVariable).open()
            }
            6 -> {
                (this.argument as NetworkTypeObserver.Listener).onNetworkTypeChanged((this.target as NetworkTypeObserver).networkType)
            }
            7 -> {
                // Cancellation passes from the settable future to the argument future, and
                // cancel(false) does not interrupt a task that is already running.
                if ((this.target as SettableFuture<*>).isCancelled) (this.argument as ListenableFuture<*>).cancel(false)
            }
            8 -> {
                (this.target as VideoRendererEventListener.EventDispatcher).videoSizeChanged(this.argument as VideoSize)
            }
            9 -> {
                (this.target as VideoRendererEventListener.EventDispatcher).decoderReleased(this.argument as String)
            }
            10 -> {
                (this.target as VideoRendererEventListener.EventDispatcher).videoCodecError(this.argument as Exception)
            }
            11 -> {
                // ExoPlayer hands the surface texture to SphericalGLSurfaceView privately; nothing here to call.
            }
            12 -> {

                val downloadInfo = this.target as DownloadInfo
                val downloader = this.argument as com.tonyodev.fetch2.downloader.DownloadManagerImpl
                try {
                    // With namespace "app" and id 7 the thread is named "app-7"; a failure to
                    // rename is ignored and the download goes on.
                    Thread.currentThread().name = downloadInfo.namespace + "-" + downloadInfo.id
                } catch (e: Exception) {
                }

                try {
                    // File server URLs are handled with fileServerDownloader, all others with
                    // httpDownloader.
                    val downloadState = if (DownloadUtils.isFileServerUrl(downloadInfo.url)) {
                        downloader.newFileDownloader(downloadInfo, downloader.fileServerDownloader)
                    } else {
                        downloader.newFileDownloader(downloadInfo, downloader.httpDownloader)
                    }

                    var startDownload = false
                    // The check and registration share the lock. The state is registered and run
                    // only when currentDownloads already holds the id, and it replaces that entry.
                    synchronized(downloader.lock) {
                        if (downloader.currentDownloads.containsKey(downloadInfo.id)) {
                            // The delegate is built from the manager's database, listener
                            // coordinator, options and retry setting before the state is stored
                            // and registered.
                            downloadState.setDelegate(com.tonyodev.fetch2.helper.FileDownloaderDelegate(
                                downloader.database,
                                downloader.listeners.coordinator as com.tonyodev.fetch2.fetch.ListenerCoordinator,
                                downloader.options,
                                downloader.retries
                            ))
                            downloader.currentDownloads[downloadInfo.id] = downloadState
                            downloader.registry.register(downloadInfo.id, downloadState)
                            downloader.logger.debug("DownloadManager starting download $downloadInfo")
                            startDownload = true
                        }
                    }

                    if (startDownload) {
                        // Runs outside the lock, so the lock is not held for the whole
                        // download.
                        downloadState.run()
                    }

                    // Reached both after a finished run and when the id was not found, so the
                    // entry is removed either way.
                    downloader.removeDownload(downloadInfo)
                    downloader.scheduler.l()
                } catch (e: Exception) {
                    downloader.logger.error("DownloadManager failed to start download $downloadInfo", e)
                } finally {
                    downloader.removeDownload(downloadInfo)
                    // The broadcast goes out after success, failure or a skipped start, limited to
                    // this app's package by setPackage and carrying the manager's namespace.
                    val restartIntent = Intent("com.tonyodev.fetch2.action.QUEUE_BACKOFF_RESET")
                    restartIntent.setPackage(downloader.context.packageName)
                    restartIntent.putExtra("com.tonyodev.fetch2.extra.NAMESPACE", downloader.namespace)
                    downloader.context.sendBroadcast(restartIntent)
                }
            }
            13 -> {
                downloadSlice()
            }
            14 -> {
                val executor = target as SerialExecutor
                val runnable = argument as Runnable
                try {
                    // An exception from the runnable still leaves run, but the finally block first
                    // starts the next queued task, so one failing task does not stall the queue.
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }

            15 -> {
                val url = target as String
                val callback = argument as StreamCallback
                val client = OkHttpClient()
                // NewPipe is set up again on each run, with a new OkHttpClient.
                NewPipe.init(OkHttpDownloader(client))
                val service = ServiceList.YouTube
                try {
                    val extractor: StreamExtractor = service.getStreamExtractor(url)
                    extractor.fetchPage()
                    callback.onStreamsLoaded(extractor.videoStreams)
                } catch (e: ExtractionException) {
                    Log.e("YouTubeExtractor", "Error fetching video info", e)
                    callback.onFailure()
                } catch (e: IOException) {
                    Log.e("YouTubeExtractor", "Error fetching video info", e)
                    callback.onFailure()
                }
            }
            else -> {
                // From API 28 the handler is asynchronous, so its messages are not held back by
                // synchronization barriers on the main looper.
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    HandlerCompat.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }

                val rand = Random()
                // nextInt(1000) gives 0 to 999, so the delay falls between 5000 and 5999
                // milliseconds.
                val delay = rand.nextInt(Math.max(1000, 1)) + 5000
                handler.postDelayed(ContextTask(this.argument as Context, 1), delay.toLong())
            }
        }
    }

    /**
     * Downloads one slice from startBytes plus downloaded up to endBytes, writes each chunk into
     * the downloader's shared output at the matching offset, and saves the running byte count in a
     * per-slice file so the slice can resume. Failures end up in downloader.error, and
     * onSliceEnded runs whatever the outcome.
     */
    private fun downloadSlice() {
        val downloader = target as com.tonyodev.fetch2.downloader.ParallelFileDownloaderImpl
        val fileSlice = argument as FileSlice
        try {
            // With namespace "app", id 7 and position 2 the thread is named "app-7-Slice-2".
            Thread.currentThread().name =
                downloader.download.namespace + "-" + downloader.download.id + "-Slice-" + fileSlice.position
        } catch (e: Exception) {
        }

        var randomAccessFile: RandomAccessFile? = null
        var response: DownloadResponse? = null
        // The progress object starts as a copy of the slice's id, position and byte bounds, and
        // only downloaded is updated later.
        val progressInfo = SliceProgress()
        progressInfo.setId(fileSlice.id)
        progressInfo.setPosition(fileSlice.position)
        progressInfo.setDownloaded(fileSlice.downloaded)
        progressInfo.setStartBytes(fileSlice.startBytes)
        progressInfo.setEndBytes(fileSlice.endBytes)

        // The request begins at startBytes plus downloaded, so a slice resumed with startBytes
        // 5000 and downloaded 1200 asks for data from byte 6200.
        val request = DownloadUtils.createRequest(downloader.download, fileSlice.startBytes + fileSlice.downloaded, null, fileSlice.position + 1, 12)
        try {
            val file =
                DownloadUtils.getFile(DownloadUtils.getSlicePath(fileSlice.id, fileSlice.position, downloader.sliceDir))
            // Mode "rw" creates the slice file when it does not exist yet.
            randomAccessFile = RandomAccessFile(file, "rw")
            response = downloader.client.execute(request, downloader.interruptMonitor)

            // If interrupted or terminated is set, none of the exceptions below is thrown, so a stop
            // ends the slice quietly.
            if (!downloader.terminated && !downloader.interrupted && response != null && response.successful) {
                downloader.client.K(request)
                val buffer = ByteArray(8192)
                var stream: InputStream? = response.byteStream
                var read = if (stream != null) {
                    stream.read(buffer, 0, 8192)
                } else {
                    -1
                }
                // An endBytes below 1 counts as 0, so the range is zero or negative and the loop
                // exits at once unless totalUnknown is set.
                var end = if (fileSlice.endBytes < 1) 0L else fileSlice.endBytes
                var downloadableRange = end - (fileSlice.startBytes + fileSlice.downloaded.toLong())
                var lastSaved = System.nanoTime()

                // The loop runs while bytes remain (the range is ignored when totalUnknown is set),
                // the stream has data, and neither interrupted nor terminated is set. With
                // startBytes 0, downloaded 0 and endBytes 10000, the range is 10000: a first read of
                // 8192 is written, leaving 1808, then the next read of 8192 is cut to 1808 and the
                // loop ends.
                while (!(!downloader.totalUnknown && downloadableRange <= 0) && read != -1 && !downloader.interrupted && !downloader.terminated) {
                    // -1 marks that the end of the slice has been reached with this read
                    val nextRead: Int
                    if (!downloader.totalUnknown && read > downloadableRange) {
                        read = downloadableRange.toInt()
                        nextRead = -1
                    } else {
                        nextRead = read
                    }
                    // Taken before downloaded grows, so each chunk is placed right after the
                    // previous one in the output.
                    val start = fileSlice.startBytes + fileSlice.downloaded
                    // The offset set and the write form one step, and holding downloader.lock
                    // keeps any other thread that uses the same output from moving the offset
                    // between them.
                    synchronized(downloader.lock) {
                        if (!downloader.interrupted && !downloader.terminated) {
                            downloader.output?.setWriteOffset(start)
                            downloader.output?.writeBytes(read, buffer)

                            // Checked again after the write, so downloaded and downloadedBytes only
                            // advance while neither interrupted nor terminated is set.
                            if (!downloader.interrupted && !downloader.terminated) {
                                // The slice file stores the downloaded byte count so the slice can resume
                                fileSlice.downloaded += read.toLong()
                                // Seeking to 0 and truncating leaves the file holding only the
                                // latest 8-byte count, not a growing log.
                                randomAccessFile.seek(0L)
                                randomAccessFile.setLength(0L)
                                randomAccessFile.writeLong(fileSlice.downloaded)
                                // downloadedBytes is the downloader's total and is updated under
                                // the same lock as the write.
                                downloader.downloadedBytes += read.toLong()
                            }

                            // Progress is reported at most once per progressInterval; lastSaved
                            // resets even when interrupted or terminated suppressed the report.
                            if (DownloadUtils.hasIntervalElapsed(lastSaved, System.nanoTime(), downloader.progressInterval)) {
                                if (!downloader.interrupted && !downloader.terminated) {
                                    progressInfo.setDownloaded(fileSlice.downloaded)
                                    downloader.delegate?.onProgress(downloader.download, progressInfo, downloader.sliceCount)
                                }
                                lastSaved = System.nanoTime()
                            }
                        }
                    }

                    // Another read happens only while the slice has bytes left and no stop is set;
                    // otherwise read takes nextRead, and a -1 there ends the loop.
                    if (!downloader.interrupted && !downloader.terminated && nextRead != -1) {
                        stream = response.byteStream
                        read = if (stream != null) {
                            stream.read(buffer, 0, 8192)
                        } else {
                            -1
                        }
                        // With totalUnknown set the range is never used, so it is not recomputed.
                        if (!downloader.totalUnknown) {
                            // A resumed slice with endBytes 9999, startBytes 5000 and downloaded
                            // 4000 leaves a range of 999, so the next full read is cut to 999.
                            downloadableRange = end - (fileSlice.startBytes + fileSlice.downloaded.toLong())
                        }
                    } else {
                        read = nextRead
                    }
                }
            } else if (response == null && !downloader.interrupted && !downloader.terminated) {
                // These errors are thrown only when no stop was requested, and the catch below
                // turns them into downloader.error.
                throw DownloadException("empty_response_body", 0)
            } else if (response != null && !response.successful && !downloader.interrupted && !downloader.terminated) {
                throw DownloadException("request_not_successful", 0)
            } else if (!downloader.interrupted && !downloader.terminated) {
                throw DownloadException("unknown", 0)
            }
        } catch (e: Exception) {
            downloader.logger.error("FileDownloader downloads slice $fileSlice", e)
            // The error is kept in the error field rather than rethrown, so the thread ends normally.
            downloader.error = e
        } finally {
            // Cleanup failures are ignored
            if (response != null) {
                try {
                    // The response is disconnected on every path that got one, including after an
                    // error.
                    downloader.client.disconnect(response)
                } catch (e: Exception) {
                }
            }
            try {
                randomAccessFile?.close()
            } catch (e: Exception) {
            }
            // The downloader learns that each slice has ended, whether it finished, failed or was
            // stopped.
            downloader.onSliceEnded()
        }
    }
}
