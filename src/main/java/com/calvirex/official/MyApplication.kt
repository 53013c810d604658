/*
 * Runs at process start and registers, as Fetch's default configuration, a setup with the
 * "LibGlobalFetchLib" namespace that allows one download at a time and reports progress every 2000
 * ms.
 */
package com.calvirex.official

import android.app.Application
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        val appContext = applicationContext
        val fetchConfiguration = FetchConfiguration.Builder(appContext).setNamespace("LibGlobalFetchLib")
            .setDownloadConcurrentLimit(1).setProgressReportingInterval(2000L).build()
        // Publish as the shared default configuration
        Fetch.Impl.setDefaultInstanceConfiguration(fetchConfiguration)
    }
}
