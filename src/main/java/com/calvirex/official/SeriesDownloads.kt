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
import com.calvirex.official.utils.DownloadService
import com.calvirex.official.utils.MonitorActivity
import com.tonyodev.fetch2.database.h_2
import com.tonyodev.fetch2.fetch.b_2
import com.tonyodev.fetch2.fetch.u_2
import com.tonyodev.fetch2.fetch.w_2
import core.TagLogger
import core.WorkerHandler
import downloader.DownloadConfig
import events.ListenerHub
import files.FileDirs
import settings.DownloadDefaults
import storage.FileStorage

/**
 * Lists one group, chosen by the "groupKey" extra. The download manager is built in onCreate.
 */
class SeriesDownloads : MonitorActivity(), IntCallback {

    lateinit var fetch: u_2
    lateinit var adapter: ContentAdapter2
    var groupKey: String? = null
    /**
     * One instance per activity, passed to fetch.a in onResume and to fetch.h in onPause.
     */
    val listener = DownloadListenerAdapter(this, 1)

    override fun notifyStart(downloadId: Int) {
        fetch.g(downloadId)
    }

    override fun notifyStop(downloadId: Int) {
        // As in Downloads, stopping and progress calls also start DownloadService.
        fetch.i(downloadId)
        DownloadService.start(this)
    }

    override fun notifyProgress(downloadId: Int) {
        fetch.j(downloadId)
        DownloadService.start(this)
    }

    override fun onBackPressed() {
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series_downloads)
        // getStringExtra returns null when the extra is missing, and groupKey then stays null.
        groupKey = intent.getStringExtra("groupKey")
        val title = intent.getStringExtra("title")
        // A missing title shows as an empty string.
        findViewById<TextView>(R.id.txtTitle).text = title ?: ""
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }


        val recyclerView = findViewById<RecyclerView>(R.id.seriesRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = ContentAdapter2(this)
        recyclerView.adapter = adapter

        // Build the download manager for the "DownloadList" namespace
        val appContext = applicationContext
        val requestHandler = DownloadDefaults.requestHandler
        val networkPolicy = DownloadDefaults.networkPolicy
        val logger = DownloadDefaults.logger
        val serverHandler = DownloadDefaults.serverHandler
        val tempDir = FileDirs.tempDirPath(appContext)
        val fileStorage = FileStorage(appContext, tempDir)
        val sortOrder = DownloadDefaults.sortOrder
        // The tag is changed only while it is still "fetch2".
        if (logger is TagLogger) {
            if (logger.tag == "fetch2") {
                logger.tag = "DownloadList"
            }
        }
        // Same namespace and settings as in Downloads, so both screens build the manager the same
        // way.
        val modules = w_2.a(
            DownloadConfig(
                appContext, "DownloadList", 1, 2000L, requestHandler, networkPolicy, logger,
                true, true, serverHandler, true, fileStorage, sortOrder, 300000L, true, -1, true
            )
        )
        // Each cast throws ClassCastException if the modules hold a different type.
        val config = modules.config as DownloadConfig
        val namespace = config.namespace
        val workerHandler = modules.workerHandler as WorkerHandler
        val uiHandler = modules.uiHandler as Handler
        val listenerHub = modules.listenerHub as ListenerHub
        val databaseManager = modules.databaseManager as h_2
        val fetchHandler = modules.fetchHandler as b_2
        val configLogger = config.logger
        fetch = u_2(
            namespace, config, workerHandler, uiHandler, fetchHandler, configLogger, listenerHub,
            databaseManager
        )

    }

    override fun onPause() {
        super.onPause()
        fetch.h(listener)
    }

    override fun onResume() {
        super.onResume()
        fetch.a(listener)

        fetch.e(MultiDispatcher(this, 12))
    }

    companion object {
        const val DEFAULT_MODE = 0

    }
}
