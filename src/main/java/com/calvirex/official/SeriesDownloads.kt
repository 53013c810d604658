/*
 * Activity that shows the downloads for one series, taking groupKey and title from the launching
 * intent and listing rows through ContentAdapter2. It uses the Fetch instance from
 * DownloadManagerHelper.getFetch and maps IntCallback calls to pause, retry plus DownloadService
 * start, and resume plus DownloadService start, as the main downloads screen does. The listener is
 * added in onResume and removed in onPause. Each resume also asks Fetch for downloads through
 * MultiDispatcher.
 */
package com.calvirex.official

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ContentAdapter2
import app.callbacks.MultiDispatcher
import callbacks.IntCallback
import com.calvirex.official.utils.DownloadManagerHelper
import com.calvirex.official.utils.DownloadService
import com.calvirex.official.utils.MonitorActivity
import com.tonyodev.fetch2.Fetch

class SeriesDownloads : MonitorActivity(), IntCallback {

    lateinit var fetch: Fetch
    lateinit var adapter: ContentAdapter2
    @JvmField
    var groupKey: String? = null
    /**
     * One instance per activity, passed to fetch.addListener in onResume and to fetch.removeListener in onPause.
     */
    val listener = DownloadListenerAdapter(this, 1)

    /**
     * Pauses the download with this id and does not start DownloadService.
     */
    override fun notifyStart(downloadId: Int) {
        fetch.pause(downloadId)
    }

    /**
     * Retries the download, then starts DownloadService for it.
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
     * Deletes the download by id; this is not an IntCallback override.
     */
    fun cancelItem(downloadId: Int) {
        fetch.delete(downloadId)
    }

    override fun onBackPressed() {
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series_downloads)
        groupKey = intent.getStringExtra("groupKey")
        val title = intent.getStringExtra("title")
        // A missing "title" extra shows an empty title rather than the text "null".
        findViewById<TextView>(R.id.txtTitle).text = title ?: ""
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }


        val recyclerView = findViewById<RecyclerView>(R.id.seriesRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = ContentAdapter2(this)
        recyclerView.adapter = adapter

        // Build the download manager for the "DownloadList" namespace
        val appContext = applicationContext
        // Must run before onResume, because onResume and the callbacks read the lateinit fetch.
        fetch = DownloadManagerHelper.getFetch(
            appContext
        )

    }

    override fun onPause() {
        super.onPause()
        fetch.removeListener(listener)
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeListener in onPause, so listener updates reach this activity only
        // while it is resumed.
        fetch.addListener(listener)

        fetch.getDownloads(MultiDispatcher(this, 12))
    }

    companion object {
        const val DEFAULT_MODE = 0
        const val flags = 0

    }
}
