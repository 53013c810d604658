/*
 * Runnable with two uses, chosen by taskType. Type 0, posted by MusicWebBridge.updateState, turns
 * the page's state string into a playing or paused flag, stores it with the position in MusicView,
 * publishes a matching PlaybackStateCompat and refreshes the notification. PlaybackPositionTask
 * later reads the stored flag to decide whether to republish. Any other type casts the fields to
 * an ExoPlayer video EventDispatcher and reports renderedFirstFrame, with state as the output.
 */
package com.calvirex.official;

import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;

public final class PlaybackStateTask implements Runnable {
    public final Object state;
    public final Object bridge;
    public final long position;
    public final int taskType;
    public PlaybackStateTask(Object bridge, Object state, long position, int taskType) {
        this.taskType = taskType;
        this.bridge = bridge;
        this.state = state;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:{

                MusicWebBridge bridge = (MusicWebBridge) this.bridge;
                String state = (String) this.state;
                long position = this.position;
                // Only the exact string playing counts; null, paused or anything else yields
                // STATE_PAUSED. Calling equals on the literal avoids a null dereference.
                boolean isPlaying = "playing".equals(state);

                bridge.musicView.currentPlaying = isPlaying;
                bridge.musicView.currentPosition = position;

                android.support.v4.media.session.MediaSessionCompat session = bridge.mediaSession;

                // Called on every update rather than once; repeated calls leave an already active
                // session active.
                session.setActive(true);

                long capabilities = PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SEEK_TO;

                PlaybackStateCompat playbackState = PlaybackStateFactory.create(
                        isPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                        position,
                        0L,
                        1.0f,
                        capabilities,
                        0,
                        null,
                        SystemClock.elapsedRealtime(),
                        new ArrayList<>(),
                        MediaSessionCompat.QueueItem.UNKNOWN_ID,
                        null
                );

                session.setPlaybackState(playbackState);

                bridge.musicView.showNotification();
                return;
            }
            default: {
                ((VideoRendererEventListener.EventDispatcher) this.bridge).renderedFirstFrame(this.state);
            }
        }
    }
}
