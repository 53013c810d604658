// Stand-in for a Fetch2 internal: the download manager (the library is not served by the registry).
package com.tonyodev.fetch2.downloader;

import android.content.Context;

import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2.helper.FileDownloaderDelegate;

import java.util.HashMap;

/**
 * The download manager as its download threads see it: it makes a file downloader for each
 * download and keeps the running ones by download id in currentDownloads, guarded by lock.
 */
public abstract class DownloadManagerImpl {
    /** The downloader for ordinary URLs. */
    public Object httpDownloader;
    /** The downloader for file-server URLs. */
    public Object fileServerDownloader;
    public final Object lock = new Object();
    public final HashMap currentDownloads = new HashMap();
    public Object database;
    public Holder listeners;
    public Object options;
    public Object retries;
    public Registry registry;
    public Logger logger;
    public Scheduler scheduler;
    public Context context;
    /** The namespace of the Fetch instance. */
    public String namespace;

    /** A file downloader for the download, reading through the given downloader. */
    public abstract FileDownloader newFileDownloader(DownloadInfo download, Object downloader);

    /** Drops the download from the running ones. */
    public abstract void removeDownload(DownloadInfo download);

    public interface FileDownloader extends Runnable {
        void setDelegate(FileDownloaderDelegate delegate);
    }

    public static final class Holder {
        public Object coordinator;
    }

    public interface Registry {
        void register(int id, FileDownloader downloader);
    }

    public interface Logger {
        void debug(String message);

        void error(String message, Exception e);
    }

    public interface Scheduler {
        void l();
    }
}
