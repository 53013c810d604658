// Stand-in for ExoPlayer's cast extension CastPlayer (the extension is not served by the registry).
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

/** The player that plays on a cast device; these tell one listener of a change. */
public final class CastPlayer {
    /**
     * Cannot be created, unlike ExoPlayer's CastPlayer, which is a Player built from a
     * CastContext.
     */
    private CastPlayer() {
    }

    public static void notifyPlaybackParametersChanged(PlaybackParameters playbackParameters, Player.Listener listener) {
        listener.onPlaybackParametersChanged(playbackParameters);
    }

    public static void notifyMediaItemTransition(MediaItem mediaItem, Player.Listener listener) {
        listener.onMediaItemTransition(mediaItem, Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED);
    }

    public static void notifyTimelineChanged(Timeline timeline, Player.Listener listener) {
        listener.onTimelineChanged(timeline, Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
    }
}
