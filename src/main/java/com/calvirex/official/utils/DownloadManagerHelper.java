/*
 * Builds a Fetch request for each download, stores its metadata and queues it, then starts
 * DownloadService. getFetch always returns the instance for one namespace and configuration, so
 * every caller that starts, lists or deletes downloads shares the same queue. getDownloadFile
 * fixes the file's path, and the name of that file also gives its metadata key.
 */
package com.calvirex.official.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import app.callbacks.MultiDispatcher;
import app.callbacks.ResponseCallback;

import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.Request;

import java.io.File;

/**
 * Starts and deletes the app's downloads. They all run in the Fetch namespace "DownloadList" (one
 * download at a time, progress every 2 s), the one the Downloads screens and DownloadService read.
 *
 * Files go to the app's Downloads folder on external storage (the internal files folder
 * "Download" when there is none) and are named "<name>.<extension>"; characters a file name cannot
 * hold become "_". Each file's metadata (its DownloadTarget) is stored under its file key, the
 * name without the extension (HashUtils.saveMetadata).
 */
public final class DownloadManagerHelper {
    public static final String NAMESPACE = "DownloadList";

    private DownloadManagerHelper() {
    }

    /** The shared Fetch instance of the "DownloadList" namespace. */
    public static Fetch getFetch(Context context) {
        return Fetch.Impl.getInstance(new FetchConfiguration.Builder(context).setNamespace(NAMESPACE)
                .setDownloadConcurrentLimit(1).setProgressReportingInterval(2000L).build());
    }

    /** The folder downloads are saved in. */
    public static File getDownloadDir(Context context) {
        // getExternalFilesDir can return null when shared storage is unavailable; the internal
        // folder is then used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Download");
        }
        // mkdirs creates the folder, the internal fallback included, on first use; an existing
        // folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    /** The file a download named fileName with this extension is saved as. */
    public static File getDownloadFile(Context context, String fileName, String extension) {
        // For example "Movie: Part 1?" becomes "Movie_ Part 1_"; trimming happens after the
        // replacement, so only outer spaces are removed.
        String name = fileName.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
        return new File(getDownloadDir(context), name + "." + extension);
    }

    /**
     * Downloads url as "<fileName>.<extension>", sending referer as the Referer header when there
     * is one, and stores the target as the file's metadata. Once queued, the anchor's snackbar says
     * "Downloading Started!" (ResponseCallback.onDownloadStarted); a request that cannot be queued
     * says "Downloading Failed!" (MultiDispatcher kind 17). DownloadService shows the progress.
     */
    public static void startDownload(Context context, View anchor, String fileName, String extension, String url,
                                     String referer, DownloadTarget target) {
        File file = getDownloadFile(context, fileName, extension);
        Request request = new Request(url, file.getAbsolutePath());
        if (referer != null && !referer.isEmpty()) {
            request.addHeader("Referer", referer);
        }
        if (target != null) {
            // The metadata is written before the download is queued, so it is already there when
            // the lists or the notification first see the download.
            HashUtils.saveMetadata(context, HashUtils.fileKey(file.getName()), target.toMetadata());
        }
        getFetch(context).enqueue(request, new ResponseCallback(anchor, context, 0),
                error -> new MultiDispatcher(anchor, 17).onUpdate(error));
        // The service is started after every enqueue call, whether or not the request is accepted.
        DownloadService.start(context);
    }

    /** Deletes a downloaded file and has the media store forget it. */
    public static void deleteDownloadFile(Context context, File file) {
        if (file.exists()) {
            // The scan runs whether or not the file existed, so the media store drops its entry
            // for a file that is already gone.
            file.delete();
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScanListener());
    }
}
