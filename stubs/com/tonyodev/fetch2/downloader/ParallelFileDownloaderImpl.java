// Stand-in for a Fetch2 internal: the downloader that reads a file in slices (the library is not served by the registry).
package com.tonyodev.fetch2.downloader;

import app.downloadcore.DownloadResponse;
import app.downloadcore.SliceProgress;

import com.tonyodev.fetch2.database.DownloadInfo;

/**
 * The sliced file downloader as its slice threads see it. interrupted is set once the download is
 * interrupted and terminated once it is terminated; totalUnknown is set when the size is unknown,
 * so slices read to the end of the stream.
 */
public abstract class ParallelFileDownloaderImpl {
    /** Folder of the slice files. */
    public String sliceDir;
    public Client client;
    /** Handed to the client with each request. */
    public Object interruptMonitor;
    public volatile boolean interrupted;
    public volatile boolean terminated;
    public boolean totalUnknown;
    /** Guards writes to the output file. */
    public final Object lock = new Object();
    public Output output;
    /** Bytes downloaded by all slices. */
    public volatile long downloadedBytes;
    /** Least time between two progress reports. */
    public long progressInterval;
    public Delegate delegate;
    /** The number of slices. */
    public int sliceCount;
    public Logger logger;
    /** The error that stopped a slice. */
    public volatile Exception error;

    /** The download this downloader works on. */
    public abstract DownloadInfo getDownload();

    /** Called by each slice thread when it ends. */
    public abstract void onSliceEnded();

    /** Opens requests for the slices. */
    public interface Client {
        DownloadResponse execute(Object request, Object interruptMonitor);

        void K(Object request);

        void disconnect(DownloadResponse response);
    }

    /** The output file the slices write to. */
    public interface Output {
        void setWriteOffset(long offset);

        void writeBytes(int length, byte[] buffer);
    }

    /** Told the progress of each slice. */
    public interface Delegate {
        void onProgress(DownloadInfo download, SliceProgress slice, int sliceCount);
    }

    public interface Logger {
        void error(String message, Exception e);
    }
}
