/*
 * One class serves as several unrelated callbacks: the Int type chosen at construction selects the
 * branch, and the three untyped fields are cast to whatever that branch needs. For event storage,
 * the secondary constructor builds an instance whose execute hands a type 0 instance to the
 * store's runInTransaction. That instance's apply then writes the event, its transport context,
 * payload chunks and metadata to SQLite. Other apply types read event rows back into
 * PersistedEvent objects or build a dropped-event summary with storage and time-window metrics.
 * onResponse handles string replies for subtitle lookup and merging, trailer lists and account
 * updates, while onResult forwards a download enqueue result to a listener on the fetch UI
 * handler.
 */
package app.dispatch

import alerts.AlertHelper
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import app.adapter.ContentAdapter2
import app.callbacks.ResultRunnable
import app.config.AppConfig
import app.ui2.SettingsFragment
import builders.MetricsBuilder
import com.android.volley.Response
import com.calvirex.official.Player
import com.calvirex.official.PlaybackSourceConsumer
import com.calvirex.official.PlayerMediaSourceCallback
import com.calvirex.official.Splash
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tonyodev.fetch2.fetch.EnqueueResultRunnable
import com.tonyodev.fetch2.fetch.FetchImpl
import encoding.Encoding
import errors.DownloadError
import events.EventBuilder
import listeners.ResultListener
import metrics.GlobalLogState
import metrics.LogEventDropped
import metrics.LogEventDroppedGroup
import metrics.LogEventDroppedReason
import metrics.LogEventDroppedSummary
import metrics.StorageLimits
import metrics.StorageSnapshot
import model.TrailerItem
import priority.PriorityMapping
import results.EnqueueResult
import scheduling.EventScheduler
import sync.Task
import transport.EncodedPayload
import transport.EventInternal
import transport.TransportContext
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Every member casts target, primaryArg and secondaryArg without checks, so an instance built with
 * arguments that do not match its type fails with ClassCastException when it runs. onResult and
 * execute ignore type, while apply and onResponse switch on it.
 */
class MultiTypeCallback(
    val target: Any?,
    val primaryArg: Any?,
    val secondaryArg: Any?,
    val type: Int
) : Transformer, Response.Listener<String>, ResultListener, Task<Any?> {

    // Stores the event through the scheduler's event store, then schedules its delivery.
    constructor(scheduler: EventScheduler, context: TransportContext, event: EventInternal) :
            this(scheduler, event, context, 8)

    /**
     * Only the first enqueue result is inspected. An empty list posts ResultRunnable with 22 to
     * primaryArg's listener instead of an EnqueueResultRunnable.
     */
    override fun onResult(result: Any?) {
        val list = result as List<*>
        val fetch = target as FetchImpl
        val listener = primaryArg as ResultListener
        val handler = fetch.uiHandler
        if (list.isNotEmpty()) {
            val download = list.first() as EnqueueResult
            // Any error other than NONE goes to the primaryArg listener with flag 0. A clean
            // result goes to the secondaryArg listener with flag 1.
            if (download.error() != DownloadError.NONE) {
                handler.post(EnqueueResultRunnable(listener, download, 0))
            } else {
                val successListener = secondaryArg as ResultListener
                handler.post(EnqueueResultRunnable(successListener, download, 1))
            }
        } else {
            handler.post(ResultRunnable(listener, 22))
        }
    }

    override fun apply(input: Any?): Any? {
        // Type 0 stores one event, type 1 reads event rows, and every other value falls through to
        // the dropped-event summary.
        when (type) {
            0 -> {
                val database = input as SQLiteDatabase
                val store = target as SQLiteEventStore
                // The database size is page_size times page_count; for example, 4096-byte pages
                // times 250 pages gives 1,024,000 bytes.
                val pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val dbSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val config = store.config
                val maxStorage = config.maxStorageBytes
                val event = primaryArg as EventInternal
                val transportName = event.transportName
                val rowId: Long
                // At or over maxStorageBytes, nothing is inserted: one CACHE_FULL drop is counted
                // for this transport name and -1 is returned as the row id.
                if (dbSize >= maxStorage) {
                    store.recordDroppedEvent(1L, LogEventDroppedReason.CACHE_FULL, transportName)
                    rowId = -1L
                } else {
                    val context = secondaryArg as TransportContext
                    // An existing transport_contexts row is reused. Otherwise a new row is
                    // inserted with next_request_ms 0, and its id becomes the events row's
                    // context_id.
                    val existingContextId = SQLiteEventStore.getTransportContextId(database, context)
                    val contextId: Long
                    if (existingContextId != null) {
                        contextId = existingContextId
                    } else {
                        val values = ContentValues()
                        values.put("backend_name", context.backendName)
                        values.put("priority", PriorityMapping.toInt(context.priority))
                        values.put("next_request_ms", 0)
                        val extras = context.extras
                        // The extras column is written, Base64 encoded, only when extras is
                        // non-null; otherwise the column is left unset.
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, Base64.DEFAULT))
                        }
                        contextId = database.insert("transport_contexts", null, values)
                    }
                    val payload = event.payload
                    val bytes = payload.bytes
                    val maxBlob = config.maxBlobBytes
                    // A payload stays inline only when its size is at most maxBlobBytes. With
                    // maxBlob 1000, a 1000-byte payload is inline, while 2500 bytes is not and
                    // leaves an empty payload column.
                    val inline = bytes.size <= maxBlob
                    val values = ContentValues()
                    values.put("context_id", contextId)
                    values.put("transport_name", transportName)
                    values.put("timestamp_ms", event.eventMillis)
                    values.put("uptime_ms", event.uptimeMillis)
                    values.put("payload_encoding", payload.encoding.name)
                    values.put("code", event.code)
                    values.put("num_attempts", 0)
                    values.put("inline", inline)
                    values.put("payload", if (inline) bytes else ByteArray(0))
                    // The returned row id is the foreign key for both the chunk rows and the
                    // metadata rows below. SQLiteDatabase.insert returns -1 when the insert fails.
                    val eventId = database.insert("events", null, values)
                    // Payloads over the row limit are stored in ordered chunks.
                    if (!inline) {
                        // With 2500 bytes and maxBlob 1000, ceil(2.5) gives 3 chunks covering
                        // [0,1000), [1000,2000) and [2000,2500), stored with sequence_num 1, 2 and
                        // 3.
                        val chunkCount = Math.ceil(bytes.size.toDouble() / maxBlob).toInt()
                        for (sequence in 1..chunkCount) {
                            val chunk = Arrays.copyOfRange(bytes, (sequence - 1) * maxBlob, Math.min(sequence * maxBlob, bytes.size))
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", eventId)
                            chunkValues.put("sequence_num", sequence)
                            chunkValues.put("bytes", chunk)
                            database.insert("event_payloads", null, chunkValues)
                        }
                    }
                    // Each metadata entry becomes its own event_metadata row, with keys and values
                    // cast to String.
                    for (entry in Collections.unmodifiableMap(event.metadata).entries) {
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", eventId)
                        metadataValues.put("name", entry.key as String)
                        metadataValues.put("value", entry.value as String)
                        database.insert("event_metadata", null, metadataValues)
                    }
                    rowId = eventId
                }
                // This is the new events row id, or -1 when the event was dropped for size.
                return rowId
            }

            1 -> {
                val cursor = input as Cursor
                val store = target as SQLiteEventStore
                // The cursor columns are read as 0 id, 1 transport_name, 2 timestamp_ms, 3
                // uptime_ms, 4 payload_encoding, 5 payload, 6 code and 7 inline, so the query that
                // produced the cursor must keep this order.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0
                    val builder = EventBuilder()
                    builder.metadata = HashMap<String, String>()
                    // A null transport name throws and stops the loop, and rows already converted
                    // stay in the primaryArg list.
                    val transportName = cursor.getString(1)
                        ?: throw NullPointerException("Null transportName")
                    builder.transportName = transportName
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    if (inline) {
                        val encodingName = cursor.getString(4)
                        // A null encoding column falls back to SQLiteEventStore.DEFAULT_ENCODING,
                        // in both the inline and chunked paths.
                        val encoding = if (encodingName == null) SQLiteEventStore.DEFAULT_ENCODING else Encoding(encodingName)
                        val blob = cursor.getBlob(5)
                        builder.payload = EncodedPayload(encoding, blob)
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding = if (encodingName == null) SQLiteEventStore.DEFAULT_ENCODING else Encoding(encodingName)
                        // Chunks are ordered by sequence_num, so joining them in cursor order
                        // restores the byte order used when they were split.
                        val chunkCursor = store.getDatabase()
                            .query(
                                "event_payloads", arrayOf("bytes"), "event_id = ?",
                                arrayOf(id.toString()), null, null, "sequence_num"
                            )
                        // Reassemble the payload from its chunks.
                        val bytes = try {
                            val chunks = ArrayList<ByteArray>()
                            // The first pass sums the chunk sizes, and the second copies each
                            // chunk at a running offset. For chunks of 1000, 1000 and 500 bytes,
                            // that gives a 2500-byte array with offsets 0, 1000 and 2000.
                            var totalSize = 0
                            while (chunkCursor.moveToNext()) {
                                val blob = chunkCursor.getBlob(0)
                                chunks.add(blob)
                                totalSize += blob.size
                            }
                            val joined = ByteArray(totalSize)
                            var offset = 0
                            for (i in 0 until chunks.size) {
                                val chunk = chunks[i]
                                System.arraycopy(chunk, 0, joined, offset, chunk.size)
                                offset += chunk.size
                            }
                            joined
                        } finally {
                            // The chunk cursor is closed even if reading or copying throws.
                            chunkCursor.close()
                        }
                        builder.payload = EncodedPayload(encoding, bytes)
                    }
                    // The code is set only when the column is non-null, so a NULL code leaves the
                    // builder's default.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    val event = builder.build()
                    // Every event read in one call is paired with the same secondaryArg transport
                    // context.
                    val context = secondaryArg as TransportContext
                    val persistedEvent = PersistedEvent(id, context, event)
                    (primaryArg as ArrayList<PersistedEvent>).add(persistedEvent)
                }
                // Results are delivered only through the primaryArg list, which this loop appends
                // to.
                return null
            }

            else -> {
                val cursor = input as Cursor
                val store = target as SQLiteEventStore
                // The primaryArg map is filled in place, keyed by log source, with one
                // LogEventDropped per cursor row.
                val droppedBySource = primaryArg as HashMap<String, MutableList<LogEventDropped>>
                while (cursor.moveToNext()) {
                    val logSource = cursor.getString(0)
                    val reasonNumber = cursor.getInt(1)
                    var reason = LogEventDroppedReason.REASON_UNKNOWN
                    // A reason number matching none of the listed reasons keeps REASON_UNKNOWN and
                    // is only logged at debug level.
                    if (reasonNumber != reason.number) {
                        when (reasonNumber) {
                            LogEventDroppedReason.MESSAGE_TOO_OLD.number -> reason = LogEventDroppedReason.MESSAGE_TOO_OLD
                            LogEventDroppedReason.CACHE_FULL.number -> reason = LogEventDroppedReason.CACHE_FULL
                            LogEventDroppedReason.PAYLOAD_TOO_BIG.number -> reason = LogEventDroppedReason.PAYLOAD_TOO_BIG
                            LogEventDroppedReason.MAX_RETRIES_REACHED.number -> reason = LogEventDroppedReason.MAX_RETRIES_REACHED
                            LogEventDroppedReason.INVALID_PAYLOD.number -> reason = LogEventDroppedReason.INVALID_PAYLOD
                            LogEventDroppedReason.SERVER_ERROR.number -> reason = LogEventDroppedReason.SERVER_ERROR
                            else -> Log.d(
                                "SQLiteEventStore",
                                String.format(
                                    Locale.US,
                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                    reasonNumber
                                )
                            )
                        }
                    }
                    val droppedCount = cursor.getLong(2)
                    // A source's list is created the first time it appears. Rows repeating a
                    // source and reason are appended separately, not merged.
                    if (!droppedBySource.containsKey(logSource)) {
                        droppedBySource[logSource] = ArrayList()
                    }
                    droppedBySource[logSource]!!.add(LogEventDropped(droppedCount, reason))
                }
                val builder = secondaryArg as MetricsBuilder
                // Each map entry becomes one LogEventDroppedGroup in builder.sources, in the map's
                // iteration order.
                for (entry in droppedBySource.entries) {
                    LogEventDroppedGroup.VERSION
                    ArrayList<Any?>()
                    val group = LogEventDroppedGroup(entry.key, Collections.unmodifiableList(entry.value))
                    (builder.sources as ArrayList<LogEventDroppedGroup>).add(group)
                }
                // The current clock time becomes the end of the metrics window.
                val now = store.clock.getTime()
                val database = store.getDatabase()
                // The transaction is marked successful only after last_metrics_upload_ms has been
                // read. endTransaction runs in every case, and the state cursor is closed before
                // it.
                database.beginTransaction()
                val timeWindow = try {
                    val stateCursor = database.rawQuery(
                        "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                        arrayOf<String>()
                    )
                    val window = try {
                        stateCursor.moveToNext()
                        val lastUpload = stateCursor.getLong(0)
                        // The window runs from the stored last upload time to now.
                        GlobalLogState(lastUpload, now)
                    } finally {
                        stateCursor.close()
                    }
                    database.setTransactionSuccessful()
                    window
                } finally {
                    database.endTransaction()
                }
                builder.window = timeWindow
                val pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val dbSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                // The size is recomputed here, but the limit comes from EventStoreConfig.DEFAULT,
                // not from store.config as in the insert branch.
                val maxStorage = EventStoreConfig.DEFAULT.maxStorageBytes
                val snapshot = StorageSnapshot(dbSize, maxStorage)
                builder.globalMetrics = StorageLimits(snapshot)
                // The app namespace is whatever the store's packageNameProvider returns, cast to
                // String.
                builder.appNamespace = store.packageNameProvider.get() as String
                // The summary is built from the builder fields just set, with the source groups
                // wrapped as an unmodifiable list.
                return LogEventDroppedSummary(
                    builder.window as GlobalLogState,
                    Collections.unmodifiableList(builder.sources as ArrayList<LogEventDroppedGroup>),
                    builder.globalMetrics as StorageLimits,
                    builder.appNamespace as String
                )
            }
        }
    }

    override fun onResponse(response: String?) {
        // Type 3 resolves a subtitle id and builds its URL, 4 merges subtitle sources, 5 loads
        // trailers, and any other value handles the account update reply.
        when (type) {
            3 -> {
                // The chosen id is written into the primaryArg AtomicInteger, so any other holder
                // of that object sees the same value.
                val requestedId = primaryArg as AtomicInteger
                val player = target as Player
                try {
                    val jsonObject = Gson().fromJson(response, JsonObject::class.java)
                    val id = jsonObject.get("id").asInt
                    // If the response is not JSON with an int "id", the content's own id is
                    // asked for, as loadSubtitles does when it needs no lookup.
                    requestedId.set(id)
                } catch (e: java.lang.Exception) {
                    requestedId.set(player.contentId)
                }

                // For example, id 7 of a movie (contentKind 1) gives apiUrl + "getsubtitle/7/1".
                val url = AppConfig.apiUrl + "getsubtitle/" + requestedId.get() + "/" + player.contentKind
                // The built URL is passed to the consumer, and this branch does nothing further.
                val consumer = secondaryArg as PlaybackSourceConsumer
                consumer.accept(url)
            }
            4 -> {
                val subtitleData = response as String
                val player = target as Player
                // Only this exact reply string counts as no subtitles, and then the base source is
                // passed on unchanged.
                if (subtitleData == "No Data Avaliable") {
                    val callback = primaryArg as PlayerMediaSourceCallback
                    val baseMediaSource = secondaryArg as BaseMediaSource
                    callback.onMediaSourceReady(baseMediaSource)
                } else {
                    try {
                        val subtitles = Gson().fromJson(subtitleData, JsonArray::class.java)
                        // Each subtitle wraps the source built so far. Two subtitles give
                        // MergingMediaSource(MergingMediaSource(base, s1), s2).
                        var mergedSource: BaseMediaSource = secondaryArg as BaseMediaSource
                        for (`object` in subtitles) {
                            val entry = `object`.asJsonObject
                            val mime_type = entry["mime_type"].asString
                            val subtitle_url = entry["subtitle_url"].asString
                            val language = entry["language"].asString
                            val mimeType: String
                            // The match is case-sensitive. "WebVTT" maps to VTT, and "TTML" or
                            // "SMPTE-TT" map to TTML. Any string containing "SSA" or "ASS" maps to
                            // SSA, and anything else, such as "SRT", falls back to SubRip.
                            mimeType = if (mime_type == "WebVTT") {
                                MimeTypes.TEXT_VTT
                            } else if (mime_type == "TTML" || mime_type == "SMPTE-TT") {
                                MimeTypes.APPLICATION_TTML
                            } else if (mime_type.contains("SSA") || mime_type.contains("ASS")) {
                                MimeTypes.TEXT_SSA
                            } else {
                                MimeTypes.APPLICATION_SUBRIP
                            }
                            val subtitle = MediaItem.Subtitle(
                                Uri.parse(subtitle_url),
                                mimeType,
                                language
                            )
                            // Each subtitle is loaded as a single-sample source with C.TIME_UNSET
                            // as its duration, using a data source built from the player's app
                            // context.
                            val subtitleSource =
                                SingleSampleMediaSource.Factory(DefaultDataSource.Factory(player.appContext))
                                    .createMediaSource(
                                        subtitle,
                                        C.TIME_UNSET
                                    )
                            mergedSource = MergingMediaSource(mergedSource, subtitleSource)
                        }
                        val callback = primaryArg as PlayerMediaSourceCallback
                        callback.onMediaSourceReady(mergedSource)
                    } catch (e: java.lang.Exception) {
                        val callback = primaryArg as PlayerMediaSourceCallback
                        val baseMediaSource = secondaryArg as BaseMediaSource
                        callback.onMediaSourceReady(baseMediaSource)
                    }
                }
            }
            5 -> {
                val trailers = target as ArrayList<TrailerItem>
                val adapter = primaryArg as ContentAdapter2
                val hasMore = secondaryArg as BooleanArray
                val data = response as String
                // For this reply string, no items are added, the adapter is not notified and
                // hasMore is left unchanged.
                if (data != "No Data Avaliable") {
                    val jsonArray = Gson().fromJson(data, JsonArray::class.java)
                    for (`object` in jsonArray) {
                        val entry = `object`.asJsonObject
                        entry["id"].asInt
                        val name = entry["name"].asString
                        val description = entry["description"].asString
                        val poster_url = entry["poster"].asString
                        val trailer_url = entry["trailer_url"].asString
                        // Both formats use the default locale. Input dates must match "yyyy-MM-dd
                        // HH:mm:ss", and output is the day and full month name with no space
                        // between them, then the year.
                        val outputFormat = SimpleDateFormat("ddMMMM yyyy")
                        val inputFormat =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        var parsedDate: Date? = null
                        parsedDate = try {
                            inputFormat.parse(entry["release_date"].asString)
                        } catch (e: ParseException) {
                            // An unparseable release date ends the whole response with a
                            // RuntimeException. Trailers already added stay in the list, but the
                            // adapter is not notified of them.
                            throw RuntimeException(e)
                        }
                        val formattedDate = outputFormat.format(parsedDate)
                        val type = entry["type"].asInt
                        trailers.add(
                            TrailerItem(
                                name,
                                description,
                                poster_url,
                                trailer_url,
                                formattedDate,
                                type
                            )
                        )
                    }
                    // The adapter is notified once, after all items are appended, and the first
                    // flag in hasMore is cleared.
                    adapter.notifyDataSetChanged()
                    hasMore[0] = false
                }
            }
            else -> {
                val settingsFragment = target as SettingsFragment
                // Only an exact match counts as success; it shows a success alert, starts Splash
                // and finishes the current activity. Any other reply shows an error alert.
                if (response == "Account Updated Successfully") {
                    AlertHelper.success(
                        settingsFragment.appContext,
                        "Account Updated Successfully!"
                    ).show()
                    settingsFragment.startActivity(
                        Intent(
                            settingsFragment.activity,
                            Splash::class.java
                        )
                    )
                    settingsFragment.activity!!.finish()
                } else {
                    AlertHelper.error(settingsFragment.appContext, "Invalid Password!.").show()
                }
                // The progress bar is hidden and the update container is shown again on both the
                // success and failure paths.
                val progress = primaryArg as ProgressBar
                val updateContainer = secondaryArg as View
                progress.visibility = View.GONE
                updateContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This runs on an instance built by the secondary constructor, so target is the scheduler,
     * primaryArg the event and secondaryArg the transport context.
     */
    override fun execute(): Any? {
        val scheduler = target as EventScheduler
        val store = scheduler.eventStore as SQLiteEventStore
        val context = secondaryArg as TransportContext
        val event = primaryArg as EventInternal
        Log.d(
            "TransportRuntime." + "SQLiteEventStore",
            "Storing event with priority=" + context.priority + ", name=" + event.transportName + " for destination " + context.backendName
        )
        // The argument order store, event, context matches the casts in apply's type 0 branch.
        // Type 0 expects the SQLiteDatabase as its input.
        store.runInTransaction(MultiTypeCallback(store, event, context, 0))
        // Delivery is scheduled only after the storing transaction call returns, and it is
        // scheduled even when the event was dropped for size.
        scheduler.workScheduler.schedule(context, 1, false)
        return null
    }
}
