package media;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Media notification style: the session it belongs to and the indexes of the actions shown in
 * the compact view. Applied by notification.NotificationBuilder.
 */
public final class MediaStyle {
    public MediaSessionCompat.Token sessionToken;
    public int[] compactActions;
}
