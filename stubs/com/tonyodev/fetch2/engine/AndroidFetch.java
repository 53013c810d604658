// Part of the Fetch2 stand-in (the library is not served by the registry): Fetch on Android around DownloadEngine.
package com.tonyodev.fetch2.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2.DownloadBlock;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Func;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared Fetch of one namespace (see Fetch.Impl). Commands run in order on one background
 * thread; results and listener events are posted to the main thread. The list is stored in
 * files/fetch2/&lt;namespace&gt;.json.
 */
public class AndroidFetch implements Fetch {
    private final String namespace;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private final ExecutorService commands;
    private final DownloadEngine engine;

    public AndroidFetch(FetchConfiguration configuration) {
        this.namespace = configuration.getNamespace();
        this.context = configuration.getAppContext();
        this.commands = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "fetch-" + namespace + "-commands");
            thread.setDaemon(true);
            return thread;
        });
        File store = new File(new File(context.getFilesDir(), "fetch2"), namespace + ".json");
        this.engine = new DownloadEngine(namespace, new JsonDownloadStore(store), this::networkAllows,
                new MainThreadEvents(), configuration.getGlobalNetworkType(),
                configuration.getConcurrentLimit(), configuration.getProgressReportingIntervalMillis());
        commands.execute(engine::start);
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        commands.execute(() -> {
            try {
                engine.enqueue(request);
                if (func != null) {
                    mainHandler.post(() -> func.call(request));
                }
            } catch (DownloadEngine.EnqueueException e) {
                if (func2 != null) {
                    mainHandler.post(() -> func2.call(e.error));
                }
            }
        });
        return this;
    }

    @Override
    public Fetch pause(int id) {
        commands.execute(() -> engine.pause(id));
        return this;
    }

    @Override
    public Fetch resume(int id) {
        commands.execute(() -> engine.resume(id));
        return this;
    }

    @Override
    public Fetch retry(int id) {
        commands.execute(() -> engine.retry(id));
        return this;
    }

    @Override
    public Fetch delete(int id) {
        commands.execute(() -> engine.delete(id));
        return this;
    }

    @Override
    public Fetch remove(int id) {
        commands.execute(() -> engine.remove(id));
        return this;
    }

    @Override
    public Fetch getDownloads(Func<List<DownloadInfo>> func) {
        commands.execute(() -> {
            List<DownloadInfo> list = engine.getDownloads();
            mainHandler.post(() -> func.call(list));
        });
        return this;
    }

    @Override
    public Fetch setGlobalNetworkType(NetworkType networkType) {
        commands.execute(() -> engine.setNetworkType(networkType));
        return this;
    }

    /** Connected, and for WIFI_ONLY connected over Wi-Fi, as the ConnectivityManager reports it. */
    private boolean networkAllows(NetworkType networkType) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = manager != null ? manager.getActiveNetworkInfo() : null;
            if (active == null || !active.isConnected()) {
                return false;
            }
            return networkType != NetworkType.WIFI_ONLY || active.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (SecurityException e) {
            return networkType != NetworkType.WIFI_ONLY;
        }
    }

    /** Hands each engine event to every listener on the main thread, each with its own copy. */
    private final class MainThreadEvents implements FetchListener {
        private void post(DownloadInfo download, Event event) {
            mainHandler.post(() -> {
                for (FetchListener listener : listeners) {
                    event.send(listener, download.copy());
                }
            });
        }

        @Override
        public void onAdded(DownloadInfo download) {
            post(download, FetchListener::onAdded);
        }

        @Override
        public void onQueued(DownloadInfo download, boolean waitingOnNetwork) {
            post(download, (listener, copy) -> listener.onQueued(copy, waitingOnNetwork));
        }

        @Override
        public void onWaitingNetwork(DownloadInfo download) {
            post(download, FetchListener::onWaitingNetwork);
        }

        @Override
        public void onCompleted(DownloadInfo download) {
            post(download, FetchListener::onCompleted);
        }

        @Override
        public void onError(DownloadInfo download, Error error, Throwable throwable) {
            post(download, (listener, copy) -> listener.onError(copy, error, throwable));
        }

        @Override
        public void onDownloadBlockUpdated(DownloadInfo download, DownloadBlock downloadBlock, int totalBlocks) {
            post(download, (listener, copy) -> listener.onDownloadBlockUpdated(copy, downloadBlock, totalBlocks));
        }

        @Override
        public void onStarted(DownloadInfo download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
            post(download, (listener, copy) -> listener.onStarted(copy, downloadBlocks, totalBlocks));
        }

        @Override
        public void onProgress(DownloadInfo download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            post(download, (listener, copy) -> listener.onProgress(copy, etaInMilliSeconds, downloadedBytesPerSecond));
        }

        @Override
        public void onPaused(DownloadInfo download) {
            post(download, FetchListener::onPaused);
        }

        @Override
        public void onResumed(DownloadInfo download) {
            post(download, FetchListener::onResumed);
        }

        /**
         * This never runs in this stub, because the engine has no cancel; Fetch calls onCancelled
         * when a download is cancelled through its cancel call.
         */
        @Override
        public void onCancelled(DownloadInfo download) {
            post(download, FetchListener::onCancelled);
        }

        @Override
        public void onRemoved(DownloadInfo download) {
            post(download, FetchListener::onRemoved);
        }

        @Override
        public void onDeleted(DownloadInfo download) {
            post(download, FetchListener::onDeleted);
        }
    }

    private interface Event {
        void send(FetchListener listener, DownloadInfo copy);
    }
}
