/*
 * Network callback that shows the private DNS ConfirmDialog while a link reports private DNS
 * active, and hides it otherwise. ConnectivityManager delivers callbacks on its own thread, so
 * each change is posted to the UI thread.
 */
package com.calvirex.official.utils;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;

public final class PrivateDnsCallback extends ConnectivityManager.NetworkCallback {
    public final MonitorActivity activity;
    public final ConfirmDialog confirmDialog;

    public PrivateDnsCallback(MonitorActivity activity, ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        Runnable visibilityDialogRunnable;
        super.onLinkPropertiesChanged(network, linkProperties);
        // Does nothing once the activity is finishing.
        if (!((Activity) this.activity.context).isFinishing()) {
            // isPrivateDnsActive exists only from Android 9 (API 28), so older devices never get
            // this dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (linkProperties.isPrivateDnsActive()) {
                    // Mode 0 shows the dialog; mode 1 dismisses it only if it is showing.
                    visibilityDialogRunnable = new VisibilityDialogRunnable(this.confirmDialog, 0);
                    this.activity.runOnUiThread(visibilityDialogRunnable);
                } else {
                    visibilityDialogRunnable = new VisibilityDialogRunnable(this.confirmDialog, 1);
                    this.activity.runOnUiThread(visibilityDialogRunnable);
                }
            }
        }
    }
}
