/*
 * Implements many unrelated callback interfaces in one class: the constructor's kind and the
 * untyped delegate decide which behaviour applies, and each method casts delegate to the type it
 * needs, so a call on the wrong role throws ClassCastException. The measurement methods flag,
 * start and expire sessions and keep a pending screen URI in a PreferenceStore, always passing
 * MeasurementCore's check calls before touching prefs, loggers or senders. The menu methods pass
 * close, open and mode events to a WindowDelegate or Toolbar. The stream methods turn a page or
 * JSON body into a StreamOption list or a follow-up HTTP request, and the byte methods read
 * big-endian values from an InputStream delegate. The Google API client methods swap in a
 * ConnectingState under the holder's lock and queue calls made before then.
 */
package net

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.Window

import toolbar.Toolbar
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.HostMenuProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import base.ComponentBase

import callback.FailureCallback

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.android.volley.Response
import com.calvirex.official.LoginSignup
import com.calvirex.official.Subscription
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.BaseImplementation
import com.google.android.gms.common.api.internal.ConnectingState
import com.google.android.gms.common.api.internal.ApiClientState
import com.google.android.gms.common.api.internal.ApiClientStateHolder
import com.google.android.gms.internal.measurement.zznv
import com.google.android.gms.internal.measurement.zzoz
import com.google.android.gms.internal.measurement.zzr
import com.google.gson.internal.e_2

import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

import download.InterruptCheck

import executor.HandlerExecutor

import extractor.StreamRequest

import holder.ValueHolder

import image.ByteReader

import imaging.ResourceTranscoder
import imaging.EndOfStreamException
import imaging.LazyDrawableResource

import inject.ContextModule
import inject.ValueProvider

import listener.ExtractListener
import listener.Listener

import loader.DataLoader
import loader.LoaderFactory
import loader.LoaderRegistry

import log.DebugLog

import measurement.EventSender
import measurement.Flags
import measurement.LogBridge
import measurement.LogChannel
import measurement.MeasurementCore
import measurement.MeasurementLogger
import measurement.MeasurementState
import measurement.PreferenceStore
import measurement.SessionTracker

import menu.MenuModel
import menu.PresenterCallback
import menu.MenuCallback

import menuview.OverflowPresenter

import model.StreamOption

import network.HttpClient

import options.LoadOptions

import request.NetworkRequest
import request.RequestBuilder

import resource.LoadedResource

import runnable.DeliveryRunnable

import streamloader.RelayModelLoader

import supply.ValueSupplier

import task.CompletionTask

import toolbar.ToolbarMenuCallback

import ui.PanelState
import ui.WindowDelegate

import viewmodel.Initializer

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.Collections
import java.util.concurrent.locks.ReentrantLock
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.zip.ZipInputStream

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-role callback: [kind] selects the role and [delegate] holds the object that role works on.
 */
class Dispatcher(@JvmField var delegate: Any?, @JvmField val kind: Int) :
    ValueProvider, LoaderFactory, ResourceTranscoder, ByteReader, InterruptCheck, Listener,
    FailureCallback, ApiClientState, AbstractDialog.OnClickListener, PresenterCallback, ViewModelProvider.Factory, zzr, MenuCallback, ValueSupplier {

    /**
     * Wraps the relay as kind 0.
     */
    constructor(relay: Relay, extra: e_2?) : this(relay, 0)

    /**
     * Wraps the handler in a HandlerExecutor as kind 19; deliverResponse posts its runnables
     * through this executor.
     */
    constructor(handler: Handler) : this(HandlerExecutor(handler, 1), 19)

    /**
     * Kind 8 gets a null delegate, and any other kind gets a fresh Relay(4).
     */
    constructor(kind: Int) : this(if (kind == 8) null else Relay(4), kind)

    /**
     * Kind 18 is the ViewModel factory role; create(modelClass, extras) searches these
     * initializers.
     */
    constructor(initializers: Array<Initializer>) : this(initializers, 18)

    /**
     * Saves a screen URI for later only while the core is not ready; once it is ready, nothing is
     * stored. Example: name "home" and bundle {a="1"} give "home?a=1", while an empty name gives
     * the path "auto". An empty bundle gives a null URI, so nothing is written.
     */
    fun recordScreenView(name: String?, bundle: Bundle) {
        val measurementCore: MeasurementCore = delegate as MeasurementCore
        val state: MeasurementState = measurementCore.state
        // The component and thread checks run before any state is read.
        MeasurementCore.checkComponent(state)
        state.checkOnWorkerThread()
        if (!measurementCore.isReady()) {
            val uri: String?
            if (bundle.isEmpty) {
                uri = null
            } else {
                // name!! throws when name is null and the bundle is not empty. An empty bundle
                // never reaches this line, so a null name is accepted there.
                val screenName: String = if (name!!.isEmpty()) "auto" else name
                val builder: Uri.Builder = Uri.Builder()
                builder.path(screenName)
                for (key in bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key))
                }
                uri = builder.build().toString()
            }
            if (!TextUtils.isEmpty(uri)) {
                val prefs: PreferenceStore = measurementCore.prefs
                MeasurementCore.checkPrefs(prefs)
                // The URI and its timestamp are written as a pair; hasLastTimestamp and
                // isSessionExpired read only the timestamp.
                prefs.pendingUri.set(uri)
                MeasurementCore.checkPrefs(prefs)
                prefs.pendingUriTimestamp.set(System.currentTimeMillis())
            }
        }
    }

    /**
     * Sets the new-session flag when the stored session has timed out, always refreshes
     * lastSessionTimestamp, and then begins a session only if the flag is set. The flag may come
     * from this call or be left over from an earlier one that could not begin a session.
     */
    fun startSessionIfNeeded(timestampMillis: Long, addAibParam: Boolean) {
        val tracker = delegate as SessionTracker
        tracker.checkOnWorkerThread()
        tracker.checkInitialized()
        val measurementCore: MeasurementCore = tracker.host as MeasurementCore
        val prefs: PreferenceStore = measurementCore.prefs
        MeasurementCore.checkPrefs(prefs)
        if (prefs.hasSessionTimedOut(timestampMillis)) {
            MeasurementCore.checkPrefs(measurementCore.prefs)
            measurementCore.prefs.startNewSession.set(true)
            zzoz.zzc()
            // The data store is reset only on a timeout and only when this flag is enabled.
            if (measurementCore.config.isEnabled(null, Flags.RESET_ON_SESSION_TIMEOUT)) {
                measurementCore.dataStore().reset()
            }
        }
        MeasurementCore.checkPrefs(measurementCore.prefs)
        // This is written before the flag check, so the next timeout test measures from this time
        // whether or not a session begins.
        measurementCore.prefs.lastSessionTimestamp.set(timestampMillis)
        MeasurementCore.checkPrefs(measurementCore.prefs)
        if (measurementCore.prefs.startNewSession.get()) {
            // beginSession clears the flag only when the core is ready; otherwise it stays set for
            // the next call.
            beginSession(timestampMillis, addAibParam)
        }
    }

    /**
     * Returns before writing anything when the core is not ready, which leaves startNewSession
     * true so a later call can try again.
     */
    fun beginSession(timestampMillis: Long, addAibParam: Boolean) {
        val tracker: SessionTracker = delegate as SessionTracker
        tracker.checkOnWorkerThread()
        val measurementCore: MeasurementCore = tracker.host as MeasurementCore
        if (!measurementCore.isReady()) {
            return
        }
        val prefs: PreferenceStore = measurementCore.prefs
        MeasurementCore.checkPrefs(prefs)
        prefs.lastSessionTimestamp.set(timestampMillis)
        val elapsedRealtime: Long = SystemClock.elapsedRealtime()
        val logger: MeasurementLogger = measurementCore.logger
        MeasurementCore.checkComponent(logger)
        logger.verbose.logWithArg(elapsedRealtime, "Session started, time")
        // The session id is the timestamp in whole seconds: 5250 ms gives 5.
        val sessionId: Long = timestampMillis / 1000L
        val sender: EventSender = measurementCore.eventSender
        MeasurementCore.checkEventSender(sender)
        // The "_sid" user property under origin "auto" gets the same id that goes into the "_s"
        // event parameters below.
        sender.setUserProperty(timestampMillis, sessionId, "auto", "_sid")
        MeasurementCore.checkPrefs(measurementCore.prefs)
        // The flag is cleared before the "_s" event is logged.
        measurementCore.prefs.startNewSession.set(false)
        val sessionParams: Bundle = Bundle()
        sessionParams.putLong("_sid", sessionId)
        // "_aib" is added only when both the flag and the caller ask for it;
        // checkForegroundSession always passes false.
        if (measurementCore.config.isEnabled(null, Flags.SESSION_AIB_PARAM) && addAibParam) {
            sessionParams.putLong("_aib", 1L)
        }
        MeasurementCore.checkEventSender(measurementCore.eventSender)
        measurementCore.eventSender.logEvent("auto", "_s", sessionParams, timestampMillis)
        zznv.zzc()
        // A "_ssr" event follows only when this flag is on and a non-empty referrer is stored.
        if (measurementCore.config.isEnabled(null, Flags.SESSION_REFERRER_PARAM)) {
            MeasurementCore.checkPrefs(measurementCore.prefs)
            val referrer: String? = measurementCore.prefs.referrer.get()
            if (!TextUtils.isEmpty(referrer)) {
                val referrerParams: Bundle = Bundle()
                referrerParams.putString("_ffr", referrer)
                MeasurementCore.checkEventSender(measurementCore.eventSender)
                measurementCore.eventSender.logEvent("auto", "_ssr", referrerParams, timestampMillis)
            }
        }
    }

    /**
     * Reads the pending-URI timestamp written by recordScreenView; zero or a negative value counts
     * as none.
     */
    fun hasLastTimestamp(): Boolean {
        val prefs: PreferenceStore = (delegate as MeasurementCore).prefs
        MeasurementCore.checkPrefs(prefs)
        return prefs.pendingUriTimestamp.get() > 0L
    }

    /**
     * Example: stored 1000, now 5000 and a timeout of 3000 give an elapsed 4000, which is more
     * than 3000, so true. An elapsed time equal to the timeout gives false, and with no timestamp
     * the result is always false.
     */
    fun isSessionExpired(): Boolean {
        if (!hasLastTimestamp()) {
            return false
        }
        val measurementCore: MeasurementCore = delegate as MeasurementCore
        val currentTimeMillis: Long = System.currentTimeMillis()
        val prefs: PreferenceStore = measurementCore.prefs
        MeasurementCore.checkPrefs(prefs)
        val elapsed: Long = currentTimeMillis - prefs.pendingUriTimestamp.get()
        return elapsed > measurementCore.config.getLong(null, Flags.SESSION_TIMEOUT)
    }

    override fun onFailure() {
        // Kind 9 reports through the page's listener. Every other kind reports through the
        // parser's listener.
        when (kind) {
            9 -> ((delegate as DoodStreamPage).listener as ExtractListener).onError()
            else -> (delegate as StreamRequest).callback.handleAction()
        }
    }

    /**
     * Closes the panel that owns the closed menu. A submenu is first replaced by its root, and
     * then panels are searched in order by identity; when nothing matches, no action is taken.
     */
    override fun onMenuClosed(menuBuilder: MenuModel, allMenusAreClosing: Boolean) {
        var menu: MenuModel = menuBuilder
        val root: MenuModel = menuBuilder.rootMenu()
        var isSubMenu = false
        if (root !== menuBuilder) {
            isSubMenu = true
        }
        if (isSubMenu) {
            menu = root
        }
        val windowDelegate: WindowDelegate = delegate as WindowDelegate
        var panel: PanelState?
        val panels = windowDelegate.panels
        // A null panels array is treated as empty, so the loop ends at once with panel set to
        // null.
        val length = if (panels != null) panels.size else 0
        var index = 0
        while (true) {
            if (index >= length) {
                panel = null
                break
            }
            panel = panels!![index]
            if (panel != null && panel.menu === menu) {
                break
            }
            index++
        }
        if (panel == null) {
            return
        }
        // For a submenu, the panel-closed callback gets the root menu, and the panel is closed
        // with true whatever allMenusAreClosing says.
        if (isSubMenu) {
            windowDelegate.callOnPanelClosed(panel.featureId, panel, root)
            windowDelegate.closePanel(panel, true)
            return
        }
        windowDelegate.closePanel(panel, allMenusAreClosing)
    }

    /**
     * Swaps the holder's state for a new ConnectingState built from the holder's own settings and
     * the same lock.
     */
    override fun connect() {
        val connectionClientImpl: ApiClientStateHolder = delegate as ApiClientStateHolder
        val lock: ReentrantLock = connectionClientImpl.lock
        // The condition may only be signalled while the lock is held. The new ConnectingState is installed and
        // started before waiters are woken, so they see it.
        lock.lock()
        try {
            connectionClientImpl.state = ConnectingState(
                connectionClientImpl,
                connectionClientImpl.context,
                connectionClientImpl.availability,
                connectionClientImpl.signInApi,
                connectionClientImpl.connectionCallbacks,
                lock,
                connectionClientImpl.clientSettings
            )
            // begin() runs before signalAll, so woken waiters find a state that has already
            // started.
            connectionClientImpl.state.begin()
            connectionClientImpl.condition.signalAll()
        } finally {
            // Released in finally, so an exception from ConnectingState or begin() never leaves the lock held.
            connectionClientImpl.lock.unlock()
        }
    }

    /**
     * Kind 9 reads an HTML page and sends a follow-up request; every other kind reads a JSON body
     * into a playlist.
     */
    override fun parseSources(body: String?) {
        when (kind) {
            9 -> {
                val page = delegate as DoodStreamPage
                // If this first pattern is not found, nothing is sent and no listener is called.
                val matcher: Matcher = Pattern.compile("dsplayer\\.hotkeys[^']+'([^']+).+?function").matcher(body)
                if (matcher.find()) {
                    try {
                        val pageUrl = page.url as String
                        // The URL is built from the page's host and the path captured by the first
                        // pattern. If the page URL is malformed, only the stack trace is printed:
                        // passMd5Url keeps its earlier value and the token step still runs.
                        DoodStreamState.passMd5Url = "https://" + URL(pageUrl).host + matcher.group(1)
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }
                    val tokenMatcher: Matcher = Pattern.compile("makePlay.+?return[^?]+([^\"]+)").matcher(body)
                    if (tokenMatcher.find()) {
                        // Stored in shared DoodStreamState fields rather than on this instance, so
                        // the next page parsed overwrites it.
                        DoodStreamState.tokenQuery = tokenMatcher.group(1)
                        val builder: RequestBuilder = HttpClient.get(DoodStreamState.passMd5Url)
                        builder.userAgent =
                            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36"
                        builder.addHeader("Referer", page.url as String)
                        // The reply goes to a new Relay of kind 12 that holds this Dispatcher.
                        builder.build().execute(Relay(this, 12))
                    }
                }
                return
            }
            else -> {
                try {
                    // A body that is not JSON throws JSONException and is reported through
                    // handleAction. A body without "data" returns without any callback.
                    val jsonObject: JSONObject = JSONObject(body)
                    if (!jsonObject.has("data")) {
                        return
                    }
                    val arrayList = ArrayList<StreamOption>()
                    val jSONArray: JSONArray = jsonObject.getJSONArray("data")
                    val parser = delegate as StreamRequest
                    // One item missing "label" or "file" throws JSONException and drops the whole
                    // list; the listener is told of the failure. An empty array yields an empty list.
                    for (index in 0 until jSONArray.length()) {
                        val item: JSONObject = jSONArray.getJSONObject(index)
                        arrayList.add(
                            StreamOption(
                                item.getString("label"), "mp4", item.getString("file"),
                                parser.source
                            )
                        )
                    }
                    // Each option gets type "mp4" and the parser's source, in array order.
                    parser.callback.setPlaylist(arrayList)
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                    (delegate as StreamRequest).callback.handleAction()
                }
                return
            }
        }
    }

    /**
     * Always throws; in this state only enqueue accepts calls.
     */
    override fun execute(call: BaseImplementation.ApiMethodImpl<*, *>?): BaseImplementation.ApiMethodImpl<*, *> {
        throw IllegalStateException("GoogleApiClient is not connected yet.")
    }

    /**
     * Adds the call to the client's pendingCalls and returns the same call.
     */
    override fun enqueue(call: BaseImplementation.ApiMethodImpl<*, *>?): BaseImplementation.ApiMethodImpl<*, *>? {
        (delegate as ApiClientStateHolder).apiClient.pendingCalls.add(call)
        return call
    }

    /**
     * Always throws; only the overload that takes CreationExtras builds models.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    /**
     * Returns the package name of the module's context; a null name throws NullPointerException
     * instead of being returned.
     */
    override fun get(): Any {
        val packageName: String? = ((delegate as ContextModule).context as Context).packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    /**
     * Every loader built here wraps the same Relay delegate.
     */
    override fun build(registry: LoaderRegistry?): DataLoader {
        return RelayModelLoader(delegate as Relay)
    }

    /**
     * A null resource gives null; otherwise the resource is wrapped with the Resources delegate.
     */
    override fun transcode(resource: LoadedResource?, options: LoadOptions?): LoadedResource? {
        if (resource == null) {
            return null
        }
        return LazyDrawableResource(delegate as Resources, resource)
    }

    override fun onConnected(connectionHint: Bundle?) {}

    /**
     * Only the root menu notifies the window callback, and only when there is an action bar, a
     * callback exists and the delegate is not destroyed. Always returns true.
     */
    override fun onSubMenuOpened(menuBuilder: MenuModel): Boolean {
        if (menuBuilder === menuBuilder.rootMenu()) {
            val windowDelegate: WindowDelegate = delegate as WindowDelegate
            if (windowDelegate.hasActionBar) {
                val callback: Window.Callback? = windowDelegate.window.callback
                if (callback != null && !windowDelegate.isDestroyed) {
                    callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menuBuilder)
                }
            }
        }
        return true
    }

    @Throws(IOException::class)
    override fun readUInt16(): Int {
        // Big-endian: Kotlin evaluates the left operand first, so the first byte read is the high
        // byte. Bytes 0x12 then 0x34 give 0x1234, which is 4660.
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    override fun onMenuItemSelected(menuBuilder: MenuModel?, menuItem: MenuItem?): Boolean {
        val callback: ToolbarMenuCallback? = (delegate as Toolbar).menuCallback
        return false
    }

    override fun onConnectionSuspended(cause: Int) {}

    /**
     * Checks every initializer without stopping, so if several have an equal modelClass, the last
     * one's result is returned. Its result is cast to T without a check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val initializers = delegate as Array<Initializer>
        var viewModel: T? = null
        for (initializer in initializers) {
            // Throws below when no initializer's modelClass equals the one asked for.
            if (initializer.modelClass == modelClass) {
                viewModel = initializer.initializer.invoke(extras) as T
            }
        }
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class ".plus(modelClass.name))
        }
        return viewModel
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        val read: Int = (delegate as InputStream).read()
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    /**
     * Reports success without doing anything.
     */
    override fun disconnect(): Boolean {
        return true
    }

    override fun onConnectionFailed(result: ConnectionResult?, api: Api<*>?, optional: Boolean) {}

    /**
     * Disconnects each client in the holder's map and then sets the client's scopes to an empty
     * set.
     */
    override fun begin() {
        val connectionClientImpl: ApiClientStateHolder = delegate as ApiClientStateHolder
        for (client in connectionClientImpl.clients.values as Iterable<Api.Client>) {
            client.disconnect()
        }
        connectionClientImpl.apiClient.scopes = Collections.emptySet()
    }

    @Throws(IOException::class)
    override fun skip(total: Long): Long {
        if (total < 0L) {
            return 0L
        }
        var remaining: Long = total
        while (remaining > 0L) {
            val stream = delegate as InputStream
            val skip: Long = stream.skip(remaining)
            // InputStream.skip may return 0 before the end, so a single read() decides: -1 stops
            // the loop, and any other value counts as one byte skipped. Example: total 10, skip
            // gives 6, then 0, read gives a byte, then skip gives 3, so 10 is returned. If the end
            // comes with 4 left, 6 is returned.
            if (skip > 0L) {
                remaining -= skip
                continue
            }
            if (stream.read() == -1) {
                break
            }
            remaining--
        }
        return total - remaining
    }

    /**
     * Asks each menu provider to prepare the menu only when no overflow menu is showing. After
     * that, the event is always passed to the toolbar's menu callback when one is set.
     */
    override fun onMenuModeChange(menuBuilder: MenuModel?) {
        val toolbar: Toolbar = delegate as Toolbar
        val presenter: OverflowPresenter? = toolbar.menuView.overflowPresenter
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (provider in toolbar.menuProviders.providers) {
                (provider as HostMenuProvider).provider.onPrepareMenu(menuBuilder)
            }
        }
        val callback: ToolbarMenuCallback? = toolbar.menuCallback
        callback?.onMenuModeChange(menuBuilder)
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 24 prints the short form of the component name; every other kind uses the
            // default.
            24 -> "ProviderMetadata{ componentName=" + (delegate as ComponentName).flattenToShortString() + " }"
            else -> super.toString()
        }
    }

    @Throws(IOException::class)
    override fun readFully(length: Int, buffer: ByteArray?): Int {
        var total = 0
        var read = 0
        while (total < length) {
            read = (delegate as InputStream).read(buffer, total, length - total)
            if (read == -1) {
                break
            }
            total += read
        }
        if (total == 0 && read == -1) {
            throw EndOfStreamException()
        }
        return total
    }

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val activity: Activity = delegate as Activity
        // A stored "UserData" entry selects the subscription screen, otherwise login. The dialog
        // is dismissed first in both cases.
        if (activity.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
                .getString("UserData", null) != null
        ) {
            dialogInterface.dismiss()
            activity.startActivity(Intent(activity, Subscription::class.java))
        } else {
            dialogInterface.dismiss()
            activity.startActivity(Intent(activity, LoginSignup::class.java))
        }
    }

    /**
     * Returns the downloader's interrupted flag.
     */
    override fun isInterrupted(): Boolean {
        return (delegate as com.tonyodev.fetch2.downloader.ParallelFileDownloaderImpl).interrupted
    }

    @Throws(IOException::class)
    fun fetchAnimation(
        context: Context?,
        url: String,
        inputStream: InputStream?,
        contentType: String?,
        cacheKey: String?
    ): LottieResult<LottieComposition> {
        var mimeType = contentType
        if (mimeType == null) {
            // A missing content type is treated as JSON.
            mimeType = "application/json"
        }
        val isZip: Boolean = mimeType.contains("application/zip")
        val relay = delegate as Relay
        val archiveType: ArchiveType
        val result: LottieResult<LottieComposition>
        // ZIP is chosen when the type has any of these zip forms, or when the URL before its first
        // "?" ends in ".lottie". Example: "a/anim.lottie?v=2" with type "text/plain" is parsed as
        // ZIP.
        if (!isZip && !mimeType.contains("application/x-zip") && !mimeType.contains("application/x-zip-compressed")
            && !url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".lottie")
        ) {
            DebugLog.trace()
            archiveType = ArchiveType.JSON
            // With a cache key, the stream is first written to a temp file and parsed from that
            // file, using url as the composition key. Without one, the stream is parsed directly
            // and no file is kept.
            if (cacheKey != null) {
                val file: File = relay.writeTempCacheFile(url, inputStream, archiveType)
                result = LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(file.absolutePath), url)
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null)
            }
        } else {
            DebugLog.trace()
            archiveType = ArchiveType.ZIP
            if (cacheKey != null) {
                val file: File = relay.writeTempCacheFile(url, inputStream, archiveType)
                result = LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                result = LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(inputStream), null)
            }
        }
        // The rename happens only after a successful parse with a cache key; after a failed parse,
        // the temp file keeps its temp name.
        if (cacheKey != null && result.value != null) {
            val fileName = Relay.cacheFileName(url, archiveType, true)
            val file = File(relay.cacheDir(), fileName)
            // The final path is the temp file's absolute path with ".temp" removed.
            val finalPath = file.absolutePath.replace(".temp", "")
            val finalFile = File(finalPath)
            val renamed: Boolean = file.renameTo(finalFile)
            finalFile.toString()
            DebugLog.trace()
            // A failed rename is only logged; the parsed result is returned anyway.
            if (!renamed) {
                DebugLog.warning(
                    "Unable to rename cache file " + file.absolutePath + " to " + finalFile.absolutePath + "."
                )
            }
        }
        return result
    }

    /**
     * Sets responseDelivered under the request's lock before posting, so the flag is already set
     * when the runnable runs on the handler's thread.
     */
    fun deliverResponse(request: NetworkRequest, response: Response<*>?, completion: CompletionTask?) {
        synchronized(request.lock) {
            request.responseDelivered = true
        }
        request.addMarker("post-response")
        (delegate as HandlerExecutor).execute(DeliveryRunnable(request, response, completion, 9))
    }

    /**
     * When the stored session has timed out, this sets the new-session flag. A session begins at
     * once only if the process is in the foreground; otherwise the flag waits for
     * startSessionIfNeeded.
     */
    fun checkForegroundSession() {
        val tracker: SessionTracker = delegate as SessionTracker
        tracker.checkOnWorkerThread()
        val measurementCore: MeasurementCore = tracker.host as MeasurementCore
        val prefs: PreferenceStore = measurementCore.prefs
        MeasurementCore.checkPrefs(prefs)
        if (prefs.hasSessionTimedOut(System.currentTimeMillis())) {
            MeasurementCore.checkPrefs(measurementCore.prefs)
            measurementCore.prefs.startNewSession.set(true)
            val runningAppProcessInfo: ActivityManager.RunningAppProcessInfo =
                ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger: MeasurementLogger = measurementCore.logger
                MeasurementCore.checkComponent(logger)
                logger.verbose.log("Detected application was in foreground")
                // This passes a new current time, not the time used for the timeout check above.
                beginSession(System.currentTimeMillis(), false)
            }
        }
    }

    override fun getValue(): Any? {
        return (delegate as ValueHolder).value
    }

    /**
     * The 1-based level picks a channel: 1 is debug, 2 the error group, 4 verbose, 5 the warn
     * group, and any other value, including 3, is info. Within a group, serviceSide wins, then
     * not-monitored. Example: level 5 with serviceSide false and monitored false goes to
     * warnNotMonitored.
     */
    override fun zza(level: Int, message: String?, list: List<*>, serviceSide: Boolean, monitored: Boolean) {
        val index = level - 1
        val component: ComponentBase = delegate as LogBridge
        val logger: MeasurementLogger = (component.host as MeasurementCore).logger
        MeasurementCore.checkComponent(logger)
        val channel: LogChannel = when (index) {
            0 -> logger.debug
            1 -> if (serviceSide) logger.serviceError else if (!monitored) logger.errorNotMonitored else logger.error
            3 -> logger.verbose
            4 -> if (serviceSide) logger.serviceWarn else if (!monitored) logger.warnNotMonitored else logger.warn
            else -> logger.info
        }
        // One to three arguments go out with the message; an empty list or more than three logs
        // only the message.
        when (list.size) {
            1 -> channel.logWithArg(list[0], message)
            2 -> channel.logWithTwoArgs(message, list[0], list[1])
            3 -> channel.logWithThreeArgs(message, list[0], list[1], list[2])
            else -> channel.log(message)
        }
    }
}
