// Stand-in for Fetch2's com.tonyodev.fetch2.FetchConfiguration (the library is not served by the registry).
package com.tonyodev.fetch2;

import android.content.Context;

/** Settings of one Fetch namespace; build it with FetchConfiguration.Builder. */
public class FetchConfiguration {
    /** Fetch's own namespace when none is set. */
    public static final String DEFAULT_NAMESPACE = "LibGlobalFetchLib";

    private final Context appContext;
    private final String namespace;
    private final int concurrentLimit;
    private final long progressReportingIntervalMillis;
    private final NetworkType globalNetworkType;

    FetchConfiguration(Builder builder) {
        this.appContext = builder.appContext;
        this.namespace = builder.namespace;
        this.concurrentLimit = builder.concurrentLimit;
        this.progressReportingIntervalMillis = builder.progressReportingIntervalMillis;
        this.globalNetworkType = builder.globalNetworkType;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getNamespace() {
        return namespace;
    }

    public int getConcurrentLimit() {
        return concurrentLimit;
    }

    public long getProgressReportingIntervalMillis() {
        return progressReportingIntervalMillis;
    }

    public NetworkType getGlobalNetworkType() {
        return globalNetworkType;
    }

    public static class Builder {
        private final Context appContext;
        private String namespace = DEFAULT_NAMESPACE;
        private int concurrentLimit = 1;
        private long progressReportingIntervalMillis = 2000L;
        private NetworkType globalNetworkType = NetworkType.ALL;

        public Builder(Context context) {
            this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setNamespace(String namespace) {
            if (namespace != null && !namespace.isEmpty()) {
                this.namespace = namespace;
            }
            return this;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            // A limit below 1 becomes 1 here, while Fetch2's builder throws FetchException for a
            // negative limit.
            this.concurrentLimit = Math.max(1, limit);
            return this;
        }

        public Builder setProgressReportingInterval(long millis) {
            // A negative interval becomes 0 here, while Fetch2's builder throws FetchException for
            // it.
            this.progressReportingIntervalMillis = Math.max(0L, millis);
            return this;
        }

        public Builder setGlobalNetworkType(NetworkType networkType) {
            this.globalNetworkType = networkType;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
