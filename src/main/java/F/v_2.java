package F;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Notification builder whose parts callers set field by field (the download notifications):
 * F_3 carries the small icon, the time and the flags, e the title, f the text, g the tap intent,
 * j the priority and y the accent colour. b() builds it through NotificationCompat.Builder.
 */
public class v_2 {
    private final Context context;
    private final String channelId;
    public final Notification F_3 = new Notification();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int j;
    public int y;
    private int progressMax;
    private int progress;
    private boolean progressIndeterminate;

    public v_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Cuts text to the length a notification shows. */
    public static CharSequence c(CharSequence text) {
        return notification.NotificationBuilder.limitText(text);
    }

    /** Sets or clears one Notification.FLAG_* bit. */
    public void e(int flag, boolean on) {
        if (on) {
            F_3.flags |= flag;
        } else {
            F_3.flags &= ~flag;
        }
    }

    /** Progress bar: max 0 shows none. */
    public void g(int max, int progress, boolean indeterminate) {
        this.progressMax = max;
        this.progress = progress;
        this.progressIndeterminate = indeterminate;
    }

    public Notification b() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(F_3.icon)
                .setWhen(F_3.when)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setPriority(j)
                .setColor(y)
                .setProgress(progressMax, progress, progressIndeterminate)
                .setOngoing((F_3.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setAutoCancel((F_3.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOnlyAlertOnce((F_3.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        return builder.build();
    }
}
