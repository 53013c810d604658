package app.notification;

import android.app.NotificationManager;
import android.content.Context;

/** Reaches the system notification manager (DownloadService's notifications). */
public final class NotificationHelper {
    public final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
