/*
 * Each method is one platform call, passed straight through; nothing here checks the version.
 */
package com.calvirex.official.utils;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.webkit.WebSettings;

/**
 * Calls that exist only from API 29, kept out of the callers (which check the version first).
 */
public final class Api29Calls {

    private Api29Calls() {
    }

    /** Keeps the web view's own colours: no forced dark rendering. */
    @SuppressWarnings("deprecation")
    public static void disableForceDark(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_OFF);
    }

    /** Starts the foreground notification of a download service (type data sync). */
    public static void startForegroundDataSync(Service service, int id, Notification notification) {
        // Unlike the two-argument form, this call also states the foreground service type, here
        // data sync.
        service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
