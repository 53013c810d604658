package com.google.android.exoplayer2;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import java.util.List;

/**
 * The default bodies of Player.Listener's callbacks, for listeners that pass a callback on
 * unchanged (PlayerEventForwarder and PlayerEventForwarderAlt). Like the interface's own
 * defaults, each does nothing. Not part of ExoPlayer: the app's code calls it under this name.
 */
public final class J_2 {

    private J_2() {
    }

    /** onAudioAttributesChanged */
    public static void a(Player.Listener listener, AudioAttributes audioAttributes) {
    }

    /** onAudioSessionIdChanged */
    public static void b(Player.Listener listener, int audioSessionId) {
    }

    /** onAvailableCommandsChanged */
    public static void c(Player.Listener listener, Player.Commands commands) {
    }

    /** onCues */
    public static void d(Player.Listener listener, CueGroup cueGroup) {
    }

    /** onCues */
    public static void e(Player.Listener listener, List<?> list) {
    }

    /** onDeviceInfoChanged */
    public static void f(Player.Listener listener, DeviceInfo deviceInfo) {
    }

    /** onDeviceVolumeChanged */
    public static void g(Player.Listener listener, int volume, boolean muted) {
    }

    /** onEvents */
    public static void h(Player.Listener listener, Player player, Player.Events events) {
    }

    /** onIsLoadingChanged */
    public static void i(Player.Listener listener, boolean isLoading) {
    }

    /** onIsPlayingChanged */
    public static void j(Player.Listener listener, boolean isPlaying) {
    }

    /** onLoadingChanged */
    public static void k(Player.Listener listener, boolean isLoading) {
    }

    /** onMaxSeekToPreviousPositionChanged */
    public static void l(Player.Listener listener, long maxSeekToPreviousPositionMs) {
    }

    /** onMediaItemTransition */
    public static void m(Player.Listener listener, MediaItem mediaItem, int reason) {
    }

    /** onMediaMetadataChanged */
    public static void n(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    /** onMetadata */
    public static void o(Player.Listener listener, Metadata metadata) {
    }

    /** onPlayWhenReadyChanged */
    public static void p(Player.Listener listener, boolean playWhenReady, int reason) {
    }

    /** onPlaybackParametersChanged */
    public static void q(Player.Listener listener, PlaybackParameters playbackParameters) {
    }

    /** onPlaybackSuppressionReasonChanged */
    public static void s(Player.Listener listener, int playbackSuppressionReason) {
    }

    /** onPlayerErrorChanged */
    public static void u(Player.Listener listener, PlaybackException playbackException) {
    }

    /** onPlayerStateChanged */
    public static void v(Player.Listener listener, boolean playWhenReady, int playbackState) {
    }

    /** onPlaylistMetadataChanged */
    public static void w(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    /** onPositionDiscontinuity */
    public static void x(Player.Listener listener, int reason) {
    }

    /** onPositionDiscontinuity */
    public static void y(Player.Listener listener, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    /** onRenderedFirstFrame */
    public static void z(Player.Listener listener) {
    }

    /** onRepeatModeChanged */
    public static void A(Player.Listener listener, int repeatMode) {
    }

    /** onSeekBackIncrementChanged */
    public static void B(Player.Listener listener, long seekBackIncrementMs) {
    }

    /** onSeekForwardIncrementChanged */
    public static void C(Player.Listener listener, long seekForwardIncrementMs) {
    }

    /** onShuffleModeEnabledChanged */
    public static void D(Player.Listener listener, boolean shuffleModeEnabled) {
    }

    /** onSkipSilenceEnabledChanged */
    public static void E(Player.Listener listener, boolean skipSilenceEnabled) {
    }

    /** onSurfaceSizeChanged */
    public static void F(Player.Listener listener, int width, int height) {
    }

    /** onTimelineChanged */
    public static void G(Player.Listener listener, Timeline timeline, int reason) {
    }

    /** onTrackSelectionParametersChanged */
    public static void H(Player.Listener listener, TrackSelectionParameters trackSelectionParameters) {
    }

    /** onTracksChanged */
    public static void I(Player.Listener listener, Tracks tracks) {
    }

    /** onVideoSizeChanged */
    public static void J(Player.Listener listener, VideoSize videoSize) {
    }

    /** onVolumeChanged */
    public static void K(Player.Listener listener, float volume) {
    }
}
