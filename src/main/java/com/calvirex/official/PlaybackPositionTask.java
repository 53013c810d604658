/*
 * Runnable whose type decides both the meaning of the Object field and the work done. Type 0,
 * posted by MusicWebBridge.updatePosition, records the position in MusicView and republishes a
 * playing state to the media session. Any other type casts the field to an ExoPlayer audio
 * EventDispatcher and reports positionAdvancing.
 */
package com.calvirex.official;

import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

import java.util.ArrayList;

public final class PlaybackPositionTask implements Runnable {
    public final Object bridge;
    public final long position;
    public final int taskType;

    public PlaybackPositionTask(Object bridge, long position, int taskType) {
        this.taskType = taskType;
        this.bridge = bridge;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:{
                MusicWebBridge bridge = (MusicWebBridge) this.bridge;
                bridge.musicView.currentPosition = position;

                // While paused, only the stored position changes, and the session keeps its last
                // published state.
                if (bridge.musicView.currentPlaying) {
                    // The action mask matches PlaybackStateTask, so a position tick does not
                    // change which controls the session offers. The current elapsedRealtime is
                    // passed alongside the position.
                    PlaybackStateCompat state = PlaybackStateFactory.create(
                            PlaybackStateCompat.STATE_PLAYING,
                            position,
                            0L,
                            1.0f,
                            PlaybackStateCompat.ACTION_PLAY |
                                    PlaybackStateCompat.ACTION_PAUSE |
                                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                    PlaybackStateCompat.ACTION_SEEK_TO,
                            0,
                            null,
                            SystemClock.elapsedRealtime(),
                            new ArrayList<>(),
                            MediaSessionCompat.QueueItem.UNKNOWN_ID,
                            null
                    );
                    bridge.mediaSession.setPlaybackState(state);
                }
                return;
            }
            default: {
                ((AudioRendererEventListener.EventDispatcher) this.bridge).positionAdvancing(this.position);
            }
        }
    }
}
