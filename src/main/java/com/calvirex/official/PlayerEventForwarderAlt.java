/*
 * Listens to ExoPlayer for one Player activity and acts only on playback-state changes; every
 * other callback except an empty onPlayerError calls the matching Player.Listener default. On
 * READY it sets playerReady and records the media duration for contentId in the resume database.
 * On ENDED, for WebSeries content whose nextEpisodeAvailable is "Yes", it shows countdownText and
 * starts a NextPlayCountdown. After five seconds that countdown sets the result with the current
 * list position and finishes the Player.
 */
package com.calvirex.official;

import android.view.View;

import java.util.List;

public final class PlayerEventForwarderAlt implements com.google.android.exoplayer2.Player.Listener {

    /**
     * The Player whose fields are read and written in onPlaybackStateChanged; set once in the
     * constructor.
     */
    public final com.calvirex.official.Player player;

    public PlayerEventForwarderAlt(com.calvirex.official.Player player) {
        this.player = player;
    }

    @Override
    public void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) {
        // Listener.super invokes the interface default that the override replaces, so behaviour
        // matches not overriding at all.
        com.google.android.exoplayer2.Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        com.google.android.exoplayer2.Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(com.google.android.exoplayer2.Player.Commands commands) {
        com.google.android.exoplayer2.Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onCues(com.google.android.exoplayer2.text.CueGroup cueGroup) {
        com.google.android.exoplayer2.Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onCues(List list) {
        // Declared with a raw List, so the cue element type is not checked at this call.
        com.google.android.exoplayer2.Player.Listener.super.onCues(list);
    }

    @Override
    public void onDeviceInfoChanged(com.google.android.exoplayer2.DeviceInfo deviceInfo) {
        com.google.android.exoplayer2.Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        com.google.android.exoplayer2.Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(com.google.android.exoplayer2.Player player, com.google.android.exoplayer2.Player.Events events) {
        // Here player is the ExoPlayer that raised the events, and it hides the field of that name
        // within this method.
        com.google.android.exoplayer2.Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        com.google.android.exoplayer2.Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Playing changes are forwarded only; nothing here pauses or resumes the countdown.
        com.google.android.exoplayer2.Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The older loading callback is forwarded alongside onIsLoadingChanged; neither changes
        // playerReady.
        com.google.android.exoplayer2.Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        com.google.android.exoplayer2.Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(com.google.android.exoplayer2.MediaItem mediaItem, int reason) {
        // Media item transitions are not tracked; contentId is only read, from whatever Player
        // holds at each READY.
        com.google.android.exoplayer2.Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
        com.google.android.exoplayer2.Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
        com.google.android.exoplayer2.Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // playWhenReady changes pass through; the countdown starts only from the ENDED state.
        com.google.android.exoplayer2.Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
        com.google.android.exoplayer2.Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    // READY: store the duration; ENDED: start the countdown to the next episode.
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // For example, READY gives playerReady true and a saved duration; BUFFERING or IDLE does
        // nothing; ENDED starts the countdown only when both the type check and the flag check
        // pass.
        if (playbackState == com.google.android.exoplayer2.Player.STATE_READY) {
            this.player.playerReady = Boolean.valueOf(true);
            // Each READY rewrites the stored duration for contentId, so the value saved last wins.
            this.player.resumeDatabase.resumeContentDao().updateDuration(this.player.contentId, this.player.exoPlayer.getDuration());
        } else if (playbackState != com.google.android.exoplayer2.Player.STATE_ENDED) {
        } else {
            // contentType is null-checked before equals, but nextEpisodeAvailable is not. It must be
            // non-null for WebSeries content.
            if (this.player.contentType != null && this.player.contentType.equals("WebSeries") && this.player.nextEpisodeAvailable.equals("Yes")) {
                // This reveals the label the countdown updates.
                this.player.countdownText.setVisibility(View.VISIBLE);
                // The timer is created and started per ENDED event without being kept here. With
                // 5000 ms total and 100 ms ticks, 2300 ms left shows "Playing Next In 2Sec", and
                // onFinish then closes the Player.
                new NextPlayCountdown(this.player).start();
            }
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        com.google.android.exoplayer2.Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    // Playback errors are not handled here.
    @Override
    public void onPlayerError(com.google.android.exoplayer2.PlaybackException error) {
    }

    @Override
    public void onPlayerErrorChanged(com.google.android.exoplayer2.PlaybackException playbackException) {
        // Forwarded to the default, while onPlayerError above keeps an empty body.
        com.google.android.exoplayer2.Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Playback state also reaches this older callback with playWhenReady, yet only
        // onPlaybackStateChanged acts on it.
        com.google.android.exoplayer2.Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
        com.google.android.exoplayer2.Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        com.google.android.exoplayer2.Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(com.google.android.exoplayer2.Player.PositionInfo oldPosition, com.google.android.exoplayer2.Player.PositionInfo newPosition, int reason) {
        // The position overloads are forwarded independently; a seek does not start the countdown.
        com.google.android.exoplayer2.Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        // Rendering the first frame does not set playerReady; only the READY state does that.
        com.google.android.exoplayer2.Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        com.google.android.exoplayer2.Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        com.google.android.exoplayer2.Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        com.google.android.exoplayer2.Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        com.google.android.exoplayer2.Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        com.google.android.exoplayer2.Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        com.google.android.exoplayer2.Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, int reason) {
        // Timeline updates are forwarded; the duration is taken only when READY is reported.
        com.google.android.exoplayer2.Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(com.google.android.exoplayer2.trackselection.TrackSelectionParameters trackSelectionParameters) {
        com.google.android.exoplayer2.Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.Tracks tracks) {
        com.google.android.exoplayer2.Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {
        com.google.android.exoplayer2.Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        // Last of the passthroughs: only onPlaybackStateChanged and onPlayerError have bodies of
        // their own.
        com.google.android.exoplayer2.Player.Listener.super.onVolumeChanged(volume);
    }
}
