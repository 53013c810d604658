// Stand-in for Fetch2's com.tonyodev.fetch2.Fetch (the library is not served by the registry).
package com.tonyodev.fetch2;

import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2.engine.AndroidFetch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A download manager for one namespace. Calls return at once; results and events arrive on the
 * main thread. All holders of the same namespace share one engine and one stored list.
 */
public interface Fetch {
    String getNamespace();

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    /** Queues the request; func gets it back once stored, func2 gets the error if it could not be. */
    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    /**
     * This stub has no cancel and no close, though Fetch has both, so no download here ever
     * becomes CANCELLED, and an instance, with its threads, stays for the life of the process.
     */
    Fetch pause(int id);

    Fetch resume(int id);

    Fetch retry(int id);

    /** Forgets the download and deletes its file. */
    Fetch delete(int id);

    /** Forgets the download and keeps its file. */
    Fetch remove(int id);

    Fetch getDownloads(Func<List<DownloadInfo>> func);

    Fetch setGlobalNetworkType(NetworkType networkType);

    final class Impl {
        private static final Map<String, Fetch> INSTANCES = new HashMap<>();
        private static FetchConfiguration defaultConfiguration;

        private Impl() {
        }

        /**
         * The shared instance of the configuration's namespace, created on first use. It belongs to
         * the application it was made for: another application object (a new process, as each
         * Robolectric test has) gets an instance of its own.
         */
        public static Fetch getInstance(FetchConfiguration configuration) {
            String key = configuration.getNamespace() + "@" + System.identityHashCode(configuration.getAppContext());
            synchronized (INSTANCES) {
                Fetch fetch = INSTANCES.get(key);
                if (fetch == null) {
                    fetch = new AndroidFetch(configuration);
                    INSTANCES.put(key, fetch);
                }
                return fetch;
            }
        }

        public static void setDefaultInstanceConfiguration(FetchConfiguration configuration) {
            synchronized (INSTANCES) {
                defaultConfiguration = configuration;
            }
        }

        public static Fetch getDefaultInstance() {
            FetchConfiguration configuration;
            synchronized (INSTANCES) {
                configuration = defaultConfiguration;
            }
            if (configuration == null) {
                throw new IllegalStateException("Call Fetch.Impl.setDefaultInstanceConfiguration first");
            }
            return getInstance(configuration);
        }
    }
}
