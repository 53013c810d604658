// Stand-in for a Fetch2 internal: the download manager (the library is not served by the registry).
package com.tonyodev.fetch2.downloader;

import android.content.Context;

import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2.helper.FileDownloaderDelegate;

import java.util.HashMap;

/**
 * The download manager as its download threads see it: it makes a file downloader for each
 * download and keeps the running ones by download id in v, guarded by s.
 */
public abstract class DownloadManagerImpl {
    /** The downloader for ordinary URLs. */
    public Object a;
    /** The downloader for file-server URLs. */
    public Object l;
    public final Object s = new Object();
    public final HashMap v = new HashMap();
    public Object i;
    public Holder k;
    public Object e;
    public Object q;
    public Registry j;
    public Logger c;
    public Scheduler p;
    public Context n;
    /** The namespace of the Fetch instance. */
    public String o;

    /** A file downloader for the download, reading through the given downloader. */
    public abstract FileDownloader s(DownloadInfo download, Object downloader);

    /** Drops the download from the running ones. */
    public abstract void D(DownloadInfo download);

    public interface FileDownloader extends Runnable {
        void h(FileDownloaderDelegate delegate);
    }

    public static final class Holder {
        public Object i;
    }

    public interface Registry {
        void h(int id, FileDownloader downloader);
    }

    public interface Logger {
        void a(String message);

        void b(String message, Exception e);
    }

    public interface Scheduler {
        void l();
    }
}
