/*
 * Runs the Fetch download queue as a foreground service and keeps one notification per download in
 * step with its status. onCreate enters the foreground at once with a placeholder notification,
 * obtains the Fetch instance and registers a kind-2 DownloadListenerAdapter, which hands each
 * handled callback to onDownloadUpdate. That method maintains activeIds, then calls
 * updateNotification, which builds the content with buildNotification and decides which single
 * download holds the foreground notification; promoteNextForeground passes that role on when the
 * holder stops. When activeIds empties the service leaves the foreground and stops itself.
 */
package com.calvirex.official.utils

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.callbacks.MultiDispatcher
import listeners.SubscriptionListener

import com.calvirex.official.Downloads
import com.calvirex.official.DownloadListenerAdapter
import com.calvirex.official.MediaCompatHelper
import com.calvirex.official.R
import com.calvirex.official.Splash
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2.database.DownloadInfo

import java.util.HashSet

import kotlin.math.max

/**
 * Foreground service that hosts the app's Fetch downloads and keeps one notification
 * per download up to date.
 */
class DownloadService : Service() {

    /**
     * Assigned in onCreate, which the platform runs before onStartCommand; onStartCommand and
     * promoteNextForeground dereference it with !! and so rely on that order.
     */
    var fetch: Fetch? = null

    // Ids of downloads that are currently queued or actively downloading. The service
    // stays in the foreground while this is non-empty.
    @JvmField
    val activeIds = HashSet<Int>()

    // The download the single foreground-service notification is currently pinned to.
    // Only a download that is actively transferring data is ever allowed to be the
    // foreground one — see [updateNotification].
    var foregroundId: Int? = null

    /**
     * Kind 2 sends every handled callback to onDownloadUpdate; this same instance is removed in
     * onDestroy, so it must not be replaced after onCreate registers it.
     */
    val listener = DownloadListenerAdapter(this, 2)

    /**
     * Posts, updates or cancels the notification of [download].
     *
     * Only a queued or downloading item may hold the foreground notification; cancelled,
     * removed and deleted items lose their notification, any other state is posted as a
     * normal notification through [NotificationManagerCompat]. When the download holding the foreground
     * notification stops being one, [promoteNextForeground] hands it to the next id in
     * [activeIds].
     */
    fun updateNotification(download: DownloadInfo) {
        // Without the notification permission nothing is posted, cancelled or promoted and
        // foregroundId stays as it was, although onDownloadUpdate still updates activeIds and may
        // stop the service.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val status = download.status
        val notificationId = download.id
        val notifiManager = NotificationManagerCompat.from(this)

        if (status == Status.CANCELLED || status == Status.REMOVED || status == Status.DELETED) {
            // The null tag matches the untagged notify calls below, so this removes the same
            // notification they posted.
            notifiManager.cancel(null, notificationId)
            if (foregroundId == download.id) {
                foregroundId = null
                promoteNextForeground()
            }
            return
        }

        val notificationState = when (status) {
            Status.QUEUED -> "QUEUED"
            Status.PAUSED -> "PAUSED"
            Status.COMPLETED -> "COMPLETED"
            Status.FAILED -> "FAILED"
            else -> "DOWNLOADING"
        }

        val notification = buildNotification(download, this, notificationState)
        // QUEUED counts as transferring here, the same test onDownloadUpdate uses for activeIds,
        // so when called from there the foreground holder is always an id in activeIds.
        val activelyTransferring = status == Status.DOWNLOADING || status == Status.QUEUED

        if (!activelyTransferring) {
            if (foregroundId == download.id) {
                // This download gives up the foreground notification and is posted as a normal one.
                @Suppress("DEPRECATION")
                stopForeground(false)
                foregroundId = null
                notifiManager.notify(download.id, notification)
                promoteNextForeground()
            } else {
                notifiManager.notify(download.id, notification)
            }
        } else if (foregroundId == null) {
            foregroundId = download.id
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Api29Calls.startForegroundDataSync(this, download.id, notification)
            } else {
                startForeground(download.id, notification)
            }
        } else {
            notifiManager.notify(download.id, notification)
        }
    }

    fun promoteNextForeground() {
        // activeIds is a HashSet, so the promoted id is whichever its iteration yields first, not
        // the oldest; with an empty set foregroundId stays null. While foregroundId is set,
        // updateNotification never reaches its startForeground branch for any transferring
        // download.
        val nextId = activeIds.firstOrNull() ?: return
        // foregroundId is set before the fetch.getDownloads request is issued, not when a notification is
        // posted.
        foregroundId = nextId
        // Hand the foreground notification over to the next active download.
        fetch!!.getDownloads(SubscriptionListener(nextId, 7, this))
    }

    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MediaCompatHelper.createPlaybackChannel().let {
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager?)
                    ?.createNotificationChannel(it)
            }
        }

        val notificationBuilder = NotificationCompat.Builder(this, "channelid1")
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        notificationBuilder.setContentTitle("Download Service")
        notificationBuilder.setContentText("Initializing...")
        notificationBuilder.setOngoing(true)
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.notification_accent))
        val placeholderNotification = notificationBuilder.build()
        // The service enters the foreground immediately, before any download is known, under the
        // placeholder id 9999; onDownloadUpdate cancels that id once activeIds is non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Api29Calls.startForegroundDataSync(this, 9999, placeholderNotification)
        } else {
            startForeground(9999, placeholderNotification)
        }

        val appContext = applicationContext
        fetch = DownloadManagerHelper.getFetch(appContext).also {
            it.addListener(listener)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start request asks Fetch for its downloads through a MultiDispatcher coded 18;
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        fetch!!.getDownloads(MultiDispatcher(this, 18))
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null


    override fun onDestroy() {
        fetch?.removeListener(listener)
        super.onDestroy()
    }

    companion object {
        const val flags = 0

        /**
         * Tracks whether [download] is still active, refreshes its notification and
         * stops the service once no download is queued or downloading.
         */
        fun onDownloadUpdate(service: DownloadService, download: DownloadInfo) {
            val status = download.status
            val activeIds = service.activeIds
            // activeIds changes before updateNotification so promoteNextForeground already sees
            // the new set: if download 5 holds the foreground and pauses while 8 is downloading, 5
            // is removed, its notification is reposted as a normal one, and 8 is promoted.
            if (status != Status.DOWNLOADING && status != Status.QUEUED) {
                activeIds.remove(download.id)
            } else {
                activeIds.add(download.id)
            }
            service.updateNotification(download)
            // This check runs after updateNotification, so the last download's final notification,
            // such as COMPLETED, is posted before the service stops, and stopForeground(false)
            // leaves it on screen.
            if (activeIds.isEmpty()) {
                @Suppress("DEPRECATION")
                service.stopForeground(false)
                service.stopSelf()
            } else {
                // Keep the catch-all placeholder cleared — it should never linger once any
                // real download is being managed.
                NotificationManagerCompat.from(service).cancel(null, 9999)
            }
        }

        @JvmStatic
        fun start(context: Context) {
            // Any exception from starting the service is printed and swallowed, so callers get no
            // sign that the start failed.
            try {
                val intent = Intent(context, DownloadService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    MediaCompatHelper.startForegroundCompat(context, intent)
                } else {
                    context.startService(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Builds the notification for a single download.
         *
         * [state] is one of: QUEUED, DOWNLOADING, PAUSED, COMPLETED, FAILED.
         */
        @JvmStatic
        fun buildNotification(download: DownloadInfo, context: Context, state: String): Notification {
            // Title and episode details come from the stored metadata when there is any.
            val fname = HashUtils.fileKey(download.fileUri.lastPathSegment)
            // fname, derived by HashUtils.fileKey from the last segment of fileUri, is both the
            // metadata lookup key and the title when no metadata or no groupTitle is stored.
            val meta = HashUtils.loadMetadata(context, fname)

            var contentTitle = fname
            var contentType = ""
            var episodeLabel = ""
            var seasonNumber = 0
            var episodeNumber = 0
            // Missing keys fall back to empty strings and zeros, so an episode stored without
            // numbers is shown as S0:E0.
            if (meta != null) {
                contentTitle = meta.optString("groupTitle", fname)
                contentType = meta.optString("contentType", "")
                seasonNumber = meta.optInt("seasonOrder", 0)
                episodeNumber = meta.optInt("episodeOrder", 0)
                episodeLabel = meta.optString("episodeLabel", "")
            }

            val progressPercent = download.progress

            // The back stack is the parent stack declared for Downloads, then Splash, then
            // Downloads on top, so a tap opens Downloads with Splash beneath it; request code 0
            // with FLAG_UPDATE_CURRENT gives every download's notification the same PendingIntent.
            val contentPendingIntent: PendingIntent = Intent(context, Downloads::class.java).let { homeIntent ->
                Intent(context, Splash::class.java).let { startIntent ->
                    TaskStackBuilder.create(context)
                        .addParentStack(Downloads::class.java)
                        .addNextIntent(startIntent)
                        .addNextIntent(homeIntent)
                        .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }
            }

            val builder = NotificationCompat.Builder(context, "channelid1")
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setContentIntent(contentPendingIntent)
            builder.setWhen(System.currentTimeMillis())
            builder.setPriority(NotificationCompat.PRIORITY_LOW)
            builder.setColor(ContextCompat.getColor(context, R.color.notification_accent))

            var title = contentTitle
            var text = state
            var isOngoing = false

            when (state) {
                "QUEUED" -> {
                    val base = "Downloading: " + contentTitle
                    // For contentType Episode, in any letter case, the title gains season, episode
                    // and the stripped label, e.g. Downloading: Show S2:E5 "Pilot".
                    title = if ("Episode".equals(contentType, ignoreCase = true))
                        "$base S$seasonNumber:E$episodeNumber \"${stripLabelPrefix(episodeLabel)}\""
                    else base
                    text = "Download Queued"
                    builder.setProgress(100, 0, true)
                    isOngoing = true
                }
                "DOWNLOADING" -> {
                    val base = "Downloading: " + contentTitle
                    title = if ("Episode".equals(contentType, ignoreCase = true))
                        "$base S$seasonNumber:E$episodeNumber \"${stripLabelPrefix(episodeLabel)}\""
                    else base
                    val barLength = 20
                    // Progress maps onto 20 cells clamped to 0..20: 47% gives round(9.4) = 9
                    // filled and 11 empty, so [█████████░░░░░░░░░░░] 47%; a negative progress
                    // gives 0 filled while the raw number is still printed.
                    val filled = kotlin.math.min(
                        max(0, Math.round(progressPercent * barLength / 100.0).toInt()),
                        barLength)
                    val empty = barLength - filled
                    val progressBar = buildString {
                        append("[")
                        repeat(filled) { append("█") }
                        repeat(empty) { append("░") }
                        append("] ").append(progressPercent).append("%")
                    }
                    text = progressBar
                    builder.setProgress(100, progressPercent, false)
                    isOngoing = true
                }
                "PAUSED" -> {
                    val base = "Paused: " + contentTitle
                    title = if ("Episode".equals(contentType, ignoreCase = true))
                        "$base S$seasonNumber:E$episodeNumber \"${stripLabelPrefix(episodeLabel)}\""
                    else base
                    text = "Download Paused"
                    builder.setProgress(100, progressPercent, false)
                    isOngoing = false
                }
                "COMPLETED" -> {
                    // Completed and failed swap the roles: the status becomes the title and the
                    // name, with any episode details, moves to the text; setProgress(0, 0, false)
                    // removes the bar and auto-cancel dismisses the notification on tap.
                    text = if ("Episode".equals(contentType, ignoreCase = true))
                        "$contentTitle S$seasonNumber:E$episodeNumber \"${stripLabelPrefix(episodeLabel)}\""
                    else contentTitle
                    title = "Download Complete"
                    builder.setProgress(0, 0, false)
                    builder.setSmallIcon(R.drawable.ic_download_done)
                    builder.setAutoCancel(true)
                    isOngoing = false
                }
                "FAILED" -> {
                    text = if ("Episode".equals(contentType, ignoreCase = true))
                        "$contentTitle S$seasonNumber:E$episodeNumber \"${stripLabelPrefix(episodeLabel)}\""
                    else contentTitle
                    title = "Download Failed"
                    builder.setProgress(0, 0, false)
                    builder.setSmallIcon(R.drawable.ic_download_failed)
                    builder.setAutoCancel(true)
                    isOngoing = false
                }
            }

            // A state outside the five listed keeps the plain title, shows the state string itself
            // as text, and gets no bar and no ongoing flag.
            builder.setContentTitle(title)
            builder.setContentText(text)
            builder.setOngoing(isOngoing)

            return builder.build()
        }

        /**
         * Drops everything up to and including the first ": ", so "Episode 3: Pilot" becomes
         * "Pilot"; if ": " is absent or ends the label, as in "Part: ", the label is returned
         * whole, and null or empty gives an empty string.
         */
        fun stripLabelPrefix(episodeLabel: String?): String {
            if (episodeLabel == null || episodeLabel.isEmpty()) return ""
            val colonIndex = episodeLabel.indexOf(": ")
            return if (colonIndex >= 0 && colonIndex + 2 < episodeLabel.length)
                episodeLabel.substring(colonIndex + 2)
            else episodeLabel
        }
    }
}
