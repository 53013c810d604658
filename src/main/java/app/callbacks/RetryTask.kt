package app.callbacks

import android.net.ConnectivityManager
import app.dispatch.EventSource
import app.dispatch.EventStore
import app.listeners.Dispatcher
import app.store.StoreException
import app.transport.TransportContext
import com.tonyodev.fetch2.database.DownloadInfo

/**
 * kind is fixed by the constructor used, and run casts the fields back to match it.
 */
class RetryTask : Runnable {
    val kind: Int
    val callback: Any?
    val owner: Any?
    val payload: Any?
    val attempt: Int

    constructor(owner: EncodedPayload, payload: TransportContext, attempt: Int, callback: Runnable) {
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
                var attempt2 = attempt
                val callback = this.callback as Runnable
                val payload = owner as EncodedPayload
                val source = payload.store
                try {
                    val source2: EventSource = payload.eventSource
                    (source as EventStore).runGuarded(MultiDispatcher(source2, 1))

                    // Sends only with a connected network; otherwise the store schedules a
                    // DeferredRetry.
                    val activeNetworkInfo = (payload.context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        payload.send(transportContext, attempt2)
                        // return skips the deferred retry, but the finally callback still runs.
                        return
                    }
                    (source as EventStore).runGuarded(DeferredRetry(payload, transportContext, attempt2))
                } catch (e: StoreException) {
                    val scheduler = payload.scheduler
                    // A StoreException reschedules with the attempt count raised by one.
                    attempt2++
                    scheduler.schedule(transportContext, attempt2, false)
                } finally {
                    // callback runs on every path: after sending, deferring, or a StoreException.
                    callback.run()
                }
            }
            else -> {
                val downloadInfo = payload as DownloadInfo
                val taskTypeList = callback as List<*>
                (this.owner as Dispatcher).dispatch(downloadInfo, taskTypeList, attempt)
            }
        }
    }
}
