/*
 * Runs one of two deferred jobs, picked by which constructor built the task and recorded in kind,
 * with each field stored as Any? and cast back in run. For kind 0 it passes a MultiDispatcher to
 * the store's runGuarded, then sends the transport context when the device has a connected active
 * network and otherwise hands a DeferredRetry to the store. A StoreException from this path
 * reschedules the context with the attempt count raised by one, and the callback Runnable runs in
 * every case. For kind 1 it forwards the download info, block list and attempt to the Dispatcher.
 */
package app.callbacks

import android.content.Context
import android.net.ConnectivityManager
import app.dispatch.EventSource
import app.dispatch.EventStore
import app.listeners.Dispatcher
import app.store.StoreException
import app.transport.TransportContext
import com.tonyodev.fetch2.database.DownloadInfo

class RetryTask : Runnable {
    /**
     * 0 marks a task built for an Uploader and 1 one built for a Dispatcher; run casts owner,
     * payload and callback to the types that match this value.
     */
    val kind: Int
    val callback: Any?
    val owner: Any?
    val payload: Any?
    val attempt: Int

    constructor(owner: Uploader, payload: TransportContext, attempt: Int, callback: Runnable) {
        this.kind = 0
        this.owner = owner
        this.payload = payload
        this.attempt = attempt
        this.callback = callback
    }

    constructor(owner: Dispatcher, payload: DownloadInfo, callback: List<*>, attempt: Int) {
        this.kind = 1
        this.owner = owner
        this.payload = payload
        this.attempt = attempt
        this.callback = callback
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                val transportContext = payload as TransportContext
                var attemptCount = attempt
                val callback = this.callback as Runnable
                val uploader = owner as Uploader
                val store = uploader.store
                try {
                    val eventSource: EventSource = uploader.eventSource
                    (store as EventStore).runGuarded(MultiDispatcher(eventSource, 1))

                    // activeNetworkInfo is null when no network is active, which leads to the
                    // deferred path below.
                    val activeNetworkInfo = (uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        // The return still runs the finally block, so the callback also runs after
                        // a send.
                        uploader.send(transportContext, attemptCount)
                        return
                    }
                    (store as EventStore).runGuarded(DeferredRetry(uploader, transportContext, attemptCount))
                } catch (e: StoreException) {
                    val scheduler = uploader.scheduler
                    // An attempt of 2 is rescheduled as 3, so each store failure raises the count
                    // by one.
                    attemptCount++
                    scheduler.schedule(transportContext, attemptCount, false)
                } finally {
                    callback.run()
                }
            }
            else -> {
                val downloadInfo = payload as DownloadInfo
                val blocks = callback as List<*>
                (this.owner as Dispatcher).dispatch(downloadInfo, blocks, attempt)
            }
        }
    }
}
