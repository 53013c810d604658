package F;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Posts notifications; b is the system NotificationManager (used to cancel).
 */
public final class M_2 {
    public final NotificationManager b;
    private final NotificationManagerCompat manager;

    public M_2(Context context) {
        this.manager = NotificationManagerCompat.from(context);
        this.b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Shows or replaces the notification with this id. */
    @SuppressWarnings("MissingPermission")
    public void b(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
