/*
 * Logs under the DownloadHelper tag when the media scanner finishes a file.
 */
package com.calvirex.official.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The uri argument is not logged; it is null when the scan failed.
        Log.d("DownloadHelper", "MediaStore scan completed for: " + path);
    }
}
