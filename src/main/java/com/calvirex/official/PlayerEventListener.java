/*
 * Forwards ExoPlayer events to the Player screen: reaching STATE_ENDED and any playback error both
 * call Player.onPlaybackEnded, so an error is handled the same way as a stream that ran to its
 * end.
 */
package com.calvirex.official;

import com.google.android.exoplayer2.PlaybackException;

public final class PlayerEventListener implements com.google.android.exoplayer2.Player.Listener {
    public final Player player;

    public PlayerEventListener(Player player) {
        this.player = player;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        if (playbackState == com.google.android.exoplayer2.Player.STATE_ENDED) {
            Player.onPlaybackEnded(this.player);
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        Player.onPlaybackEnded(this.player);
    }
}
