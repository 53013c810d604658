/*
 * Click listener on a download row's icon that disables the icon and reports the download's id to
 * the hosting activity.
 */
package com.calvirex.official.utils;

import android.view.View;
import android.widget.ImageView;

import com.tonyodev.fetch2.database.DownloadInfo;

import callbacks.IntCallback;

public final class DownloadActionClickListener implements View.OnClickListener {
    public final int mode;
    public final ImageView imageView;
    public final DownloadInfo downloadInfo;
    public final MonitorActivity callback;

    public DownloadActionClickListener(ImageView imageView, IntCallback callback, DownloadInfo downloadInfo, int mode) {
        this.mode = mode;
        this.imageView = imageView;
        // The cast requires the passed IntCallback to be a MonitorActivity; any other object
        // throws ClassCastException here.
        this.callback = (MonitorActivity) callback;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void onClick(View view) {
        int id;
        // Mode 0 calls notifyProgress; mode 1 and every other mode call notifyStop.
        switch (this.mode) {
            case 0:
                // A disabled view gets no further clicks, so one tap sends the id once.
                this.imageView.setEnabled(false);
                // The id comes from the DownloadInfo captured when the listener was built, not
                // from the clicked view.
                id = this.downloadInfo.getId();
                ((IntCallback) this.callback).notifyProgress(id);
                return;
            case 1:
                this.imageView.setEnabled(false);
                id = this.downloadInfo.getId();
                ((IntCallback) this.callback).notifyStop(id);
                return;
            default:
                this.imageView.setEnabled(false);
                id = this.downloadInfo.getId();
                ((IntCallback) this.callback).notifyStop(id);
                return;
        }
    }
}
