package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import media.MediaStyle;

/**
 * Notification builder whose parts callers set field by field (the music notification);
 * notification carries the small icon and the flags. build() builds it through
 * NotificationCompat.Builder.
 */
public final class NotificationBuilder {
    /** NotificationCompat's limit for title and text. */
    private static final int MAX_TEXT_LENGTH = 5 * 1024;

    private final NotificationCompat.Builder builder;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int visibility;
    public int priority;
    public String category;
    public boolean colorized;
    public boolean colorizedSet;
    public int color;
    private MediaStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.builder = new NotificationCompat.Builder(context, channelId);
    }

    /** Cuts text to the length a notification shows. */
    public static CharSequence limitText(CharSequence text) {
        if (text != null && text.length() > MAX_TEXT_LENGTH) {
            return text.subSequence(0, MAX_TEXT_LENGTH);
        }
        return text;
    }

    /** Sets or clears one Notification.FLAG_* bit. */
    public void setFlag(int flag, boolean on) {
        if (on) {
            notification.flags |= flag;
        } else {
            notification.flags &= ~flag;
        }
    }

    public void setLargeIcon(Bitmap icon) {
        builder.setLargeIcon(icon);
    }

    public void addAction(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(icon, title, intent);
    }

    public void setStyle(MediaStyle style) {
        this.style = style;
    }

    public Notification build() {
        builder.setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setVisibility(visibility)
                .setPriority(priority)
                .setCategory(category)
                .setColor(color)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        if (colorizedSet) {
            builder.setColorized(colorized);
        }
        if (style != null) {
            androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(style.sessionToken);
            if (style.compactActions != null) {
                mediaStyle.setShowActionsInCompactView(style.compactActions);
            }
            builder.setStyle(mediaStyle);
        }
        return builder.build();
    }
}
