// Part of the Fetch2 stand-in (the library is not served by the registry): the HTTP/queue core, free of android.*.
package com.tonyodev.fetch2.engine;

import com.tonyodev.fetch2.DownloadBlock;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Queue, store and HTTP transfers of one namespace. Queued downloads start oldest first, at most
 * concurrentLimit at a time; each is fetched with one GET that asks for the missing bytes
 * ("Range: bytes=N-") when part of the file is already there: 206 appends, 200 starts over.
 * Events go to the given listener with copies, on the engine's own threads.
 */
public class DownloadEngine {

    /** Tells whether downloads may use the current connection under the given network type. */
    public interface NetworkCheck {
        boolean allows(NetworkType networkType);
    }

    /** An enqueue that could not be stored or whose file could not be created. */
    public static class EnqueueException extends Exception {
        public final Error error;

        public EnqueueException(Error error, Throwable cause) {
            super(error.name(), cause);
            this.error = error;
        }
    }

    private static final int STOP_NONE = 0;
    private static final int STOP_PAUSE = 1;
    private static final int STOP_DELETE = 2;
    private static final int STOP_REMOVE = 3;
    private static final int STOP_NETWORK = 4;

    private static final long NETWORK_RECHECK_MILLIS = 5000L;
    private static final int TIMEOUT_MILLIS = 20000;

    private final String namespace;
    private final DownloadStore store;
    private final NetworkCheck network;
    private final FetchListener events;
    private final int concurrentLimit;
    private final long progressIntervalMillis;
    private final ExecutorService workers;
    private final ScheduledExecutorService timer;

    private final Map<Integer, DownloadInfo> downloads = new LinkedHashMap<>();
    private final Map<Integer, Transfer> running = new HashMap<>();
    private final Set<Integer> waitingNetwork = new HashSet<>();
    private NetworkType networkType;
    private boolean recheckScheduled;
    private boolean started;

    public DownloadEngine(String namespace, DownloadStore store, NetworkCheck network, FetchListener events,
                          NetworkType networkType, int concurrentLimit, long progressIntervalMillis) {
        this.namespace = namespace;
        this.store = store;
        this.network = network;
        // The engine calls this listener directly on whichever thread holds the engine lock: the
        // caller's thread for enqueue, pause, resume, retry, delete and remove, a worker thread
        // during a transfer, and the timer thread on a network recheck. Fetch2 posts its listener
        // calls to the main thread instead.
        this.events = events;
        this.networkType = networkType != null ? networkType : NetworkType.ALL;
        this.concurrentLimit = Math.max(1, concurrentLimit);
        this.progressIntervalMillis = progressIntervalMillis;
        this.workers = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "fetch-" + namespace);
            thread.setDaemon(true);
            return thread;
        });
        this.timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "fetch-" + namespace + "-timer");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Loads the stored list and starts what is queued. Downloads that were running when the
     * previous engine went away are queued again and resume from the bytes already on disk.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        for (DownloadInfo info : store.load()) {
            if (info.getStatus() == Status.DOWNLOADING || info.getStatus() == Status.ADDED) {
                info.setStatus(Status.QUEUED);
            }
            downloads.put(info.getId(), info);
        }
        save();
        schedule();
    }

    public String getNamespace() {
        return namespace;
    }

    public synchronized DownloadInfo enqueue(Request request) throws EnqueueException {
        start();
        int id = request.getId();
        File file = new File(request.getFile());
        DownloadInfo info = downloads.get(id);
        if (info != null) {
            Status status = info.getStatus();
            if (status == Status.QUEUED || status == Status.DOWNLOADING
                    || (status == Status.COMPLETED && file.exists())) {
                return info.copy();
            }
            info.setUrl(request.getUrl());
            info.setHeaders(request.getHeaders());
            info.setError(Error.NONE);
            info.setStatus(Status.QUEUED);
            if (!file.exists()) {
                info.setDownloaded(0L);
            }
            save();
            events.onQueued(info.copy(), false);
            schedule();
            return info.copy();
        }
        createEmptyFile(file);
        info = new DownloadInfo();
        info.setId(id);
        info.setNamespace(namespace);
        info.setUrl(request.getUrl());
        info.setFile(request.getFile());
        info.setHeaders(request.getHeaders());
        info.setCreated(System.currentTimeMillis());
        info.setStatus(Status.ADDED);
        downloads.put(id, info);
        events.onAdded(info.copy());
        info.setStatus(Status.QUEUED);
        save();
        events.onQueued(info.copy(), false);
        schedule();
        return info.copy();
    }

    public synchronized void pause(int id) {
        DownloadInfo info = downloads.get(id);
        if (info == null) {
            return;
        }
        Transfer transfer = running.get(id);
        if (transfer != null) {
            transfer.stop(STOP_PAUSE);
        } else if (info.getStatus() == Status.QUEUED || info.getStatus() == Status.ADDED) {
            info.setStatus(Status.PAUSED);
            info.setDownloadedBytesPerSecond(0L);
            waitingNetwork.remove(id);
            save();
            events.onPaused(info.copy());
        }
    }

    public synchronized void resume(int id) {
        DownloadInfo info = downloads.get(id);
        if (info == null || info.getStatus() != Status.PAUSED) {
            return;
        }
        info.setStatus(Status.QUEUED);
        save();
        events.onResumed(info.copy());
        schedule();
    }

    public synchronized void retry(int id) {
        DownloadInfo info = downloads.get(id);
        if (info == null || (info.getStatus() != Status.FAILED && info.getStatus() != Status.CANCELLED)) {
            return;
        }
        info.setError(Error.NONE);
        info.setStatus(Status.QUEUED);
        save();
        events.onQueued(info.copy(), false);
        schedule();
    }

    public synchronized void delete(int id) {
        forget(id, STOP_DELETE);
    }

    public synchronized void remove(int id) {
        forget(id, STOP_REMOVE);
    }

    /** Copies of all stored downloads, oldest first. */
    public synchronized List<DownloadInfo> getDownloads() {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : downloads.values()) {
            list.add(info.copy());
        }
        Collections.sort(list, Comparator.comparingLong(DownloadInfo::getCreated));
        return list;
    }

    public synchronized NetworkType getNetworkType() {
        return networkType;
    }

    /** Running downloads the new type does not allow go back to the queue until it does. */
    public synchronized void setNetworkType(NetworkType networkType) {
        this.networkType = networkType != null ? networkType : NetworkType.ALL;
        if (!network.allows(this.networkType)) {
            for (Transfer transfer : running.values()) {
                transfer.stop(STOP_NETWORK);
            }
        }
        schedule();
    }

    private void forget(int id, int reason) {
        DownloadInfo info = downloads.get(id);
        if (info == null) {
            return;
        }
        Transfer transfer = running.get(id);
        if (transfer != null) {
            transfer.stop(reason);
            return;
        }
        finishForget(info, reason);
    }

    private void finishForget(DownloadInfo info, int reason) {
        downloads.remove(info.getId());
        waitingNetwork.remove(info.getId());
        save();
        info.setDownloadedBytesPerSecond(0L);
        if (reason == STOP_DELETE) {
            new File(info.getFile()).delete();
            info.setStatus(Status.DELETED);
            events.onDeleted(info.copy());
        } else {
            info.setStatus(Status.REMOVED);
            events.onRemoved(info.copy());
        }
    }

    private void createEmptyFile(File file) throws EnqueueException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new EnqueueException(Error.FILE_NOT_CREATED, null);
        }
        try {
            new FileOutputStream(file).close();
        } catch (IOException e) {
            throw new EnqueueException(Error.FILE_NOT_CREATED, e);
        }
    }

    private void save() {
        store.save(new ArrayList<>(downloads.values()));
    }

    /** Starts queued downloads, oldest first, while there is room and the network allows. */
    private void schedule() {
        if (!started) {
            return;
        }
        List<DownloadInfo> queued = new ArrayList<>();
        for (DownloadInfo info : downloads.values()) {
            if (info.getStatus() == Status.QUEUED && !running.containsKey(info.getId())) {
                queued.add(info);
            }
        }
        if (queued.isEmpty()) {
            return;
        }
        // Queued downloads are ordered by creation time alone, while Fetch2 orders pending
        // downloads by priority first and then by creation time.
        Collections.sort(queued, Comparator.comparingLong(DownloadInfo::getCreated));
        boolean allowed = network.allows(networkType);
        for (DownloadInfo info : queued) {
            if (!allowed) {
                if (waitingNetwork.add(info.getId())) {
                    events.onWaitingNetwork(info.copy());
                }
                continue;
            }
            if (running.size() >= concurrentLimit) {
                break;
            }
            waitingNetwork.remove(info.getId());
            Transfer transfer = new Transfer(info.getId());
            running.put(info.getId(), transfer);
            workers.execute(transfer);
        }
        if (!allowed && !recheckScheduled) {
            recheckScheduled = true;
            // Downloads held back by the network are looked at again only by this one-shot timer.
            // It is set again on each pass that still finds the network disallowed. Fetch2 also
            // listens for connectivity changes.
            timer.schedule(this::recheckNetwork, NETWORK_RECHECK_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void recheckNetwork() {
        recheckScheduled = false;
        schedule();
    }

    private static long parseTotalFromContentRange(String contentRange) {
        // "bytes 100-999/1000" or "bytes */1000"
        if (contentRange == null) {
            return -1L;
        }
        int slash = contentRange.lastIndexOf('/');
        if (slash < 0) {
            return -1L;
        }
        try {
            return Long.parseLong(contentRange.substring(slash + 1).trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    private static long parseLength(String value) {
        if (value == null) {
            return -1L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    private static Error errorOf(IOException e) {
        if (e instanceof SocketTimeoutException) {
            return Error.CONNECTION_TIMED_OUT;
        }
        if (e instanceof UnknownHostException) {
            return Error.UNKNOWN_HOST;
        }
        if (e instanceof ConnectException) {
            return Error.NO_NETWORK_CONNECTION;
        }
        return Error.UNKNOWN_IO_ERROR;
    }

    private static final class Block implements DownloadBlock {
        private final int downloadId;
        private final long end;
        private final long downloaded;

        Block(DownloadInfo info) {
            this.downloadId = info.getId();
            this.end = info.getTotal();
            this.downloaded = info.getDownloaded();
        }

        @Override
        public int getDownloadId() {
            return downloadId;
        }

        @Override
        public int getBlockPosition() {
            return 0;
        }

        @Override
        public long getStartByte() {
            return 0L;
        }

        @Override
        public long getEndByte() {
            return end;
        }

        @Override
        public long getDownloadedBytes() {
            return downloaded;
        }
    }

    /** Failure of a transfer, with the error reported to listeners. */
    private static final class TransferFailure extends Exception {
        final Error error;

        TransferFailure(Error error, Throwable cause) {
            super(error.name(), cause);
            this.error = error;
        }
    }

    /** One download's transfer, on a worker thread. */
    private final class Transfer implements Runnable {
        private final int id;
        private volatile int stopReason = STOP_NONE;
        private volatile HttpURLConnection connection;

        Transfer(int id) {
            this.id = id;
        }

        /** Asks the transfer to stop; closing the connection also ends a read that is waiting. */
        void stop(int reason) {
            if (stopReason == STOP_NONE) {
                stopReason = reason;
            }
            HttpURLConnection open = connection;
            if (open != null) {
                open.disconnect();
            }
        }

        @Override
        public void run() {
            String url;
            Map<String, String> headers;
            File file;
            synchronized (DownloadEngine.this) {
                DownloadInfo info = downloads.get(id);
                if (info == null || stopReason != STOP_NONE) {
                    finish(null, null);
                    return;
                }
                url = info.getUrl();
                headers = new LinkedHashMap<>(info.getHeaders());
                file = new File(info.getFile());
                info.setStatus(Status.DOWNLOADING);
                info.setError(Error.NONE);
                info.setDownloaded(file.exists() ? file.length() : 0L);
                save();
                DownloadInfo copy = info.copy();
                events.onStarted(copy, Collections.singletonList(new Block(copy)), 1);
            }
            Error error = null;
            Throwable cause = null;
            try {
                transfer(url, headers, file);
            } catch (TransferFailure failure) {
                error = failure.error;
                cause = failure.getCause();
            } catch (IOException e) {
                error = errorOf(e);
                cause = e;
            } catch (RuntimeException e) {
                error = Error.UNKNOWN;
                cause = e;
            } finally {
                connection = null;
            }
            finish(error, cause);
        }

        private void transfer(String url, Map<String, String> headers, File file)
                throws IOException, TransferFailure {
            for (int attempt = 0; attempt < 2; attempt++) {
                long offset = file.exists() ? file.length() : 0L;
                HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                connection = http;
                if (stopReason != STOP_NONE) {
                    return;
                }
                http.setConnectTimeout(TIMEOUT_MILLIS);
                http.setReadTimeout(TIMEOUT_MILLIS);
                http.setInstanceFollowRedirects(true);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    http.setRequestProperty(header.getKey(), header.getValue());
                }
                if (offset > 0L) {
                    http.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code;
                try {
                    code = http.getResponseCode();
                } catch (IOException e) {
                    if (stopReason != STOP_NONE) {
                        return;
                    }
                    throw e;
                }
                long total;
                boolean append;
                if (code == HttpURLConnection.HTTP_PARTIAL && offset > 0L) {
                    append = true;
                    total = parseTotalFromContentRange(http.getHeaderField("Content-Range"));
                    if (total < 0L) {
                        long length = parseLength(http.getHeaderField("Content-Length"));
                        total = length >= 0L ? offset + length : -1L;
                    }
                } else if (code >= 200 && code < 300) {
                    append = false;
                    offset = 0L;
                    total = parseLength(http.getHeaderField("Content-Length"));
                } else if (code == 416 && offset > 0L) {
                    // The range starts at or past the end: either the file is complete already,
                    // or it is not this file any more and is fetched again from the start.
                    long serverTotal = parseTotalFromContentRange(http.getHeaderField("Content-Range"));
                    http.disconnect();
                    if (serverTotal == offset) {
                        record(offset, offset, 0L, 0L, false);
                        return;
                    }
                    new FileOutputStream(file).close();
                    continue;
                } else {
                    http.disconnect();
                    throw new TransferFailure(code == HttpURLConnection.HTTP_NOT_FOUND
                            ? Error.HTTP_NOT_FOUND : Error.REQUEST_NOT_SUCCESSFUL, null);
                }
                copyBody(http, file, append, offset, total);
                return;
            }
            throw new TransferFailure(Error.REQUEST_NOT_SUCCESSFUL, null);
        }

        private void copyBody(HttpURLConnection http, File file, boolean append, long offset, long total)
                throws IOException, TransferFailure {
            long downloaded = offset;
            record(downloaded, total, -1L, 0L, false);
            OutputStream out;
            try {
                out = new FileOutputStream(file, append);
            } catch (FileNotFoundException e) {
                http.disconnect();
                throw new TransferFailure(Error.FILE_NOT_CREATED, e);
            }
            try (InputStream in = http.getInputStream()) {
                byte[] buffer = new byte[8192];
                long tickStart = System.currentTimeMillis();
                long tickBytes = downloaded;
                int read;
                while (stopReason == STOP_NONE && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    long now = System.currentTimeMillis();
                    long elapsed = now - tickStart;
                    if (elapsed >= progressIntervalMillis && elapsed > 0L) {
                        long speed = (downloaded - tickBytes) * 1000L / elapsed;
                        long eta = total > 0L && speed > 0L ? (total - downloaded) * 1000L / speed : -1L;
                        out.flush();
                        record(downloaded, total, eta, speed, true);
                        tickStart = now;
                        tickBytes = downloaded;
                        if (!network.allows(getNetworkType())) {
                            stop(STOP_NETWORK);
                        }
                    }
                }
            } catch (IOException e) {
                if (stopReason == STOP_NONE) {
                    throw e;
                }
            } finally {
                out.close();
                http.disconnect();
            }
            if (stopReason != STOP_NONE) {
                record(downloaded, total, -1L, 0L, false);
                return;
            }
            if (total > 0L && downloaded < total) {
                record(downloaded, total, -1L, 0L, false);
                throw new TransferFailure(Error.UNKNOWN_IO_ERROR, new IOException("connection closed at "
                        + downloaded + " of " + total + " bytes"));
            }
            record(downloaded, total > 0L ? total : downloaded, 0L, 0L, false);
        }

        /** Stores the transfer's figures in the record, and reports progress if asked. */
        private void record(long downloaded, long total, long eta, long speed, boolean report) {
            synchronized (DownloadEngine.this) {
                DownloadInfo info = downloads.get(id);
                if (info == null) {
                    return;
                }
                info.setDownloaded(downloaded);
                info.setTotal(total);
                info.setEtaInMilliSeconds(eta);
                info.setDownloadedBytesPerSecond(speed);
                if (report) {
                    save();
                    events.onProgress(info.copy(), eta, speed);
                }
            }
        }

        /** Sets the final state of this transfer, reports it, and starts the next queued download. */
        private void finish(Error error, Throwable cause) {
            synchronized (DownloadEngine.this) {
                running.remove(id);
                DownloadInfo info = downloads.get(id);
                if (info != null) {
                    info.setDownloadedBytesPerSecond(0L);
                    int reason = stopReason;
                    if (reason == STOP_DELETE || reason == STOP_REMOVE) {
                        finishForget(info, reason);
                    } else if (reason == STOP_PAUSE) {
                        info.setStatus(Status.PAUSED);
                        save();
                        events.onPaused(info.copy());
                    } else if (reason == STOP_NETWORK) {
                        info.setStatus(Status.QUEUED);
                        save();
                        events.onQueued(info.copy(), true);
                    } else if (error != null) {
                        info.setStatus(Status.FAILED);
                        info.setError(error);
                        save();
                        events.onError(info.copy(), error, cause);
                    } else if (info.getStatus() == Status.DOWNLOADING) {
                        info.setStatus(Status.COMPLETED);
                        info.setError(Error.NONE);
                        info.setEtaInMilliSeconds(0L);
                        save();
                        events.onCompleted(info.copy());
                    }
                }
                schedule();
            }
        }
    }
}
