package androidx.core.view;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.webkit.WebSettings;

/**
 * Calls that exist only from API 29, kept out of the callers (which check the version first).
 * Not part of androidx: the app's code names it here.
 */
public final class A0_2 {

    private A0_2() {
    }

    /** Keeps the web view's own colours: no forced dark rendering. */
    @SuppressWarnings("deprecation")
    public static void p(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_OFF);
    }

    /** Starts the foreground notification of a download service (type data sync). */
    public static void q(Service service, int id, Notification notification) {
        service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
