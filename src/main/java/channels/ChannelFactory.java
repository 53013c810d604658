package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Notification channels the app posts to (API 26+).
 */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    /** The channel of the music notification (MusicView); quiet, as media controls are. */
    public static NotificationChannel createMediaChannel() {
        return new NotificationChannel("calvirex_media", "Music playback", NotificationManager.IMPORTANCE_LOW);
    }
}
