/*
 * Activity that lists downloads from the Fetch instance returned by
 * DownloadManagerHelper.getFetch, and maps the IntCallback calls for one item to Fetch actions:
 * pause, retry or resume, with the last two also starting DownloadService. onCreate connects the
 * RecyclerView to DownloadsAdapter, restores the network switch from settings and tints the back
 * button with AppConfig.primaryColor. Each onResume registers the listener, empties the adapter
 * and asks Fetch for downloads through MultiDispatcher, and onPause unregisters the listener.
 * fetch is assigned in onCreate, which runs before onResume.
 */
package com.calvirex.official

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DownloadsAdapter
import app.callbacks.MultiDispatcher
import app.config.AppConfig
import app.status.callback.TypedWrapper
import callbacks.IntCallback
import com.airbnb.lottie.LottieAnimationView
import com.calvirex.official.utils.DownloadManagerHelper
import com.calvirex.official.utils.DownloadService
import com.calvirex.official.utils.MonitorActivity
import com.tonyodev.fetch2.Fetch

class Downloads : MonitorActivity(), IntCallback {
    lateinit var fetch: Fetch
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: DownloadsAdapter
    lateinit var loadingAnimation: LottieAnimationView
    lateinit var switchView: SwitchCompat
    /**
     * Created once per activity, so the same instance reaches both fetch.addListener in onResume and
     * fetch.removeListener in onPause.
     */
    val listener = DownloadListenerAdapter(this, 0)

    /**
     * Pauses the download with this id; unlike the other two callbacks, it does not start
     * DownloadService.
     */
    override fun notifyStart(downloadId: Int) {
        fetch.pause(downloadId)
    }

    /**
     * Retries the download, then starts DownloadService so the retried work has the service
     * running.
     */
    override fun notifyStop(downloadId: Int) {
        fetch.retry(downloadId)
        DownloadService.start(this)
    }

    override fun notifyProgress(downloadId: Int) {
        fetch.resume(downloadId)
        DownloadService.start(this)
    }

    /**
     * Deletes the download by id; this is not an IntCallback override and starts no service.
     */
    fun cancelItem(downloadId: Int) {
        fetch.delete(downloadId)
    }

    /**
     * Closes the screen directly instead of using the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloads)
        loadingAnimation = findViewById(R.id.loadingAnimation)
        recyclerView = findViewById(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = DownloadsAdapter(this, this)
        recyclerView.adapter = adapter

        // Build the download manager for the "DownloadList" namespace
        val appContext = applicationContext
        // Assigned here because onResume and every callback read the lateinit fetch; reading it
        // before this line throws UninitializedPropertyAccessException.
        fetch = DownloadManagerHelper.getFetch(
            appContext
        )
        val settings = TypedWrapper(this, 21)
        switchView = findViewById(R.id.switchRequestNotificationAccess)
        // isChecked is set before the listener is attached, so restoring the stored
        // "networkSwitch" value does not fire NetworkSwitchListener.
        switchView.isChecked = settings.getBoolean("networkSwitch")
        switchView.setOnCheckedChangeListener(NetworkSwitchListener(this, settings))

        findViewById<LinearLayout>(R.id.layoutBack).setOnClickListener { finish() }
        // Color.parseColor throws IllegalArgumentException if AppConfig.primaryColor is not a
        // color string it accepts, such as "#RRGGBB".
        val themeColor = Color.parseColor(AppConfig.primaryColor)
        findViewById<TextView>(R.id.txtTitle).setTextColor(themeColor)
        val drawable = ContextCompat.getDrawable(
            this,
            R.drawable.rounded_button
        )
        // getDrawable may return null, which makes the !! throw NullPointerException; the tinted
        // drawable then becomes the back layout's background.
        DrawableCompat.setTint(
            drawable!!, themeColor
        )
        findViewById<LinearLayout>(R.id.layoutBack).background = drawable

    }

    override fun onPause() {
        super.onPause()
        // Removing the listener that onResume added stops Fetch updates while the activity is not
        // in the foreground.
        fetch.removeListener(listener)
    }

    override fun onResume() {
        super.onResume()
        fetch.addListener(listener)
        // Both lists are emptied and the view refreshed before fetch.getDownloads, so rows from an earlier
        // resume are not kept alongside new ones. The cast throws if `groups` is not an ArrayList.
        adapter.items.clear()
        (adapter.groups as ArrayList<*>).clear()
        adapter.notifyDataSetChanged()

        // The result goes to MultiDispatcher and fills lists that were emptied just above.
        fetch.getDownloads(MultiDispatcher(this, 9))
    }

    companion object {
        const val DEFAULT_MODE = 0
        const val flags = 0
    }
}
