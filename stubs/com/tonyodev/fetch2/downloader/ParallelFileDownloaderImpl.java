// Stand-in for a Fetch2 internal: the downloader that reads a file in slices (the library is not served by the registry).
package com.tonyodev.fetch2.downloader;

import app.downloadcore.DownloadResponse;
import app.downloadcore.SliceProgress;

import com.tonyodev.fetch2.database.DownloadInfo;

/**
 * The sliced file downloader as its slice threads see it. m is set once the download is
 * interrupted and n once it is terminated; s is set when the size is unknown, so slices read to
 * the end of the stream.
 */
public abstract class ParallelFileDownloaderImpl {
    /** Folder of the slice files. */
    public String j;
    public Client b;
    /** Handed to the client with each request. */
    public Object E;
    public volatile boolean m;
    public volatile boolean n;
    public boolean s;
    /** Guards writes to the output file. */
    public final Object z = new Object();
    public Output C;
    /** Bytes downloaded by all slices. */
    public volatile long q;
    /** Least time between two progress reports. */
    public long c;
    public Delegate o;
    /** The number of slices. */
    public int D;
    public Logger d;
    /** The error that stopped a slice. */
    public volatile Exception A;

    /** The download this downloader works on. */
    public abstract DownloadInfo d();

    /** Called by each slice thread when it ends. */
    public abstract void g();

    /** Opens requests for the slices. */
    public interface Client {
        DownloadResponse I(Object request, Object interruptMonitor);

        void K(Object request);

        void r(DownloadResponse response);
    }

    /** The output file the slices write to. */
    public interface Output {
        void setWriteOffset(long offset);

        void writeBytes(int length, byte[] buffer);
    }

    /** Told the progress of each slice. */
    public interface Delegate {
        void b(DownloadInfo download, SliceProgress slice, int sliceCount);
    }

    public interface Logger {
        void error(String message, Exception e);
    }
}
