package com.calvirex.official

import android.app.Application
import core.TagLogger
import downloader.ConfigHolder
import downloader.DownloadConfig
import files.FileDirs
import settings.DownloadDefaults
import storage.FileStorage

/**
 * Runs once per process before any activity, so the shared configuration exists before screens
 * read it.
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        val appContext = applicationContext
        val requestHandler = DownloadDefaults.requestHandler
        val networkPolicy = DownloadDefaults.networkPolicy
        val logger = DownloadDefaults.logger
        val serverHandler = DownloadDefaults.serverHandler
        val tempDir = FileDirs.tempDirPath(appContext)
        val fileStorage = FileStorage(appContext, tempDir)
        val sortOrder = DownloadDefaults.sortOrder
        if (logger is TagLogger) {
            if (logger.tag == "fetch2") {
                // The tag is renamed only while it is still "fetch2".
                logger.tag = "LibGlobalFetchLib"
            }
        }
        val fetchConfiguration = DownloadConfig(
            appContext, "LibGlobalFetchLib", 1, 2000L, requestHandler, networkPolicy, logger,
            true, true, serverHandler, true, fileStorage, sortOrder, 300000L, true, -1, true
        )
        // Publish as the shared default configuration
        synchronized(ConfigHolder.lock) {
            // Writing under ConfigHolder.lock lets readers that lock on the same object see the
            // complete configuration.
            ConfigHolder.config = fetchConfiguration
        }
    }
}
