package com.calvirex.official

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DownloadsAdapter
import app.callbacks.MultiDispatcher
import callbacks.IntCallback
import com.airbnb.lottie.LottieAnimationView
import com.calvirex.official.utils.DownloadService
import com.calvirex.official.utils.MonitorActivity
import com.tonyodev.fetch2.database.h_2
import com.tonyodev.fetch2.fetch.b_2
import com.tonyodev.fetch2.fetch.u_2
import com.tonyodev.fetch2.fetch.w_2
import config.ApiConstants
import core.TagLogger
import core.WorkerHandler
import downloader.DownloadConfig
import events.ListenerHub
import files.FileDirs
import graphics.TintUtils
import resources.ResourceUtils
import settings.DownloadDefaults
import storage.FileStorage

/**
 * Each instance builds its own manager for the "DownloadList" namespace in onCreate, so `fetch` is
 * unset until then.
 */
class Downloads : MonitorActivity(), IntCallback {
    lateinit var fetch: u_2
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: DownloadsAdapter
    lateinit var loadingAnimation: LottieAnimationView
    lateinit var switchView: SwitchCompat
    /**
     * Created once per activity, so the same instance reaches both fetch.a in onResume and fetch.h
     * in onPause.
     */
    val listener = DownloadListenerAdapter(this, 0)

    override fun notifyStart(downloadId: Int) {
        fetch.g(downloadId)
    }

    override fun notifyStop(downloadId: Int) {
        // Stopping and progress calls also start DownloadService; notifyStart does not.
        fetch.i(downloadId)
        DownloadService.start(this)
    }

    override fun notifyProgress(downloadId: Int) {
        fetch.j(downloadId)
        DownloadService.start(this)
    }

    fun cancelItem(downloadId: Int) {
        fetch.c(downloadId)
    }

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
        val requestHandler = DownloadDefaults.requestHandler
        val networkPolicy = DownloadDefaults.networkPolicy
        val logger = DownloadDefaults.logger
        val serverHandler = DownloadDefaults.serverHandler
        val tempDir = FileDirs.tempDirPath(appContext)
        val fileStorage = FileStorage(appContext, tempDir)
        val sortOrder = DownloadDefaults.sortOrder
        // The tag is changed only while it is still "fetch2", so a tag already customized
        // elsewhere is kept.
        if (logger is TagLogger) {
            if (logger.tag == "fetch2") {
                logger.tag = "DownloadList"
            }
        }
        val modules = w_2.a(
            DownloadConfig(
                appContext, "DownloadList", 1, 2000L, requestHandler, networkPolicy, logger,
                true, true, serverHandler, true, fileStorage, sortOrder, 300000L, true, -1, true
            )
        )
        // Each cast throws ClassCastException if the returned modules hold a different type.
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

        findViewById<LinearLayout>(R.id.layoutBack).setOnClickListener { finish() }
        // Color.parseColor throws IllegalArgumentException if primaryColor is not a parseable
        // color string.
        val themeColor = Color.parseColor(ApiConstants.primaryColor)
        findViewById<TextView>(R.id.txtTitle).setTextColor(themeColor)
        val drawable = ResourceUtils.getDrawable(
            this,
            R.drawable.rounded_button
        )
        // The `!!` throws NullPointerException if getDrawable returns null.
        TintUtils.setTint(
            drawable!!, themeColor
        )
        findViewById<LinearLayout>(R.id.layoutBack).background = drawable

    }

    override fun onPause() {
        super.onPause()
        fetch.h(listener)
    }

    override fun onResume() {
        super.onResume()
        fetch.a(listener)
        // Both lists are emptied and the view refreshed before fetch.e, so rows from an earlier
        // resume are not kept alongside new ones. The cast throws if `groups` is not an ArrayList.
        adapter.items.clear()
        (adapter.groups as ArrayList<*>).clear()
        adapter.notifyDataSetChanged()

        fetch.e(MultiDispatcher(this, 9))
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
