/*
 * Static helpers for a sliced download: a URL-scheme test, a request holder, a path for each
 * slice's progress file, and an elapsed-time check.
 */
package app.downloadutils;

import com.tonyodev.fetch2.database.DownloadInfo;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Helpers of the sliced downloader.
 */
public final class DownloadUtils {
    /** Whether the URL points at a Fetch file server ("fetchlocal://host:port/file"). */
    public static boolean isFileServerUrl(String url) {
        // The prefix test is case-sensitive, and a null url throws NullPointerException.
        return url.startsWith("fetchlocal://");
    }

    /** A request for the download's bytes from rangeStart to rangeEnd, or to the end when rangeEnd is null. */
    public static Request createRequest(DownloadInfo download, long rangeStart, Long rangeEnd, int segment, int kind) {
        // rangeEnd is a boxed Long so that null can mark an open-ended range.
        return new Request(download, rangeStart, rangeEnd, segment, kind);
    }

    public static File getFile(String path) {
        return new File(path);
    }

    /** The file in which a slice keeps its downloaded byte count. */
    public static String getSlicePath(int id, int position, String folder) {
        // For example, id 5, position 2 and folder "/d" give "/d/5.2.data"; a folder ending in "/"
        // gives a doubled slash.
        return folder + "/" + id + "." + position + ".data";
    }

    /** Whether at least intervalMs passed between the two System.nanoTime() readings. */
    public static boolean hasIntervalElapsed(long startNanos, long nowNanos, long intervalMs) {
        // Subtracting before converting keeps the result correct across nanoTime wrap-around, and
        // the conversion truncates, so 1,999,999 ns counts as 1 ms.
        return TimeUnit.NANOSECONDS.toMillis(nowNanos - startNanos) >= intervalMs;
    }

    public static final class Request {
        public final DownloadInfo download;
        public final long rangeStart;
        public final Long rangeEnd;
        public final int segment;
        public final int kind;

        /**
         * The constructor is package-private, so code outside the package builds requests through
         * createRequest.
         */
        Request(DownloadInfo download, long rangeStart, Long rangeEnd, int segment, int kind) {
            this.download = download;
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
            this.segment = segment;
            this.kind = kind;
        }
    }
}
