/*
 * Thin static wrappers around platform media calls: a notification channel for playback controls,
 * foreground service start, audio focus requests, receiver registration, picture-in-picture
 * parameters and remote actions. The channel is made by createPlaybackChannel and then shaped by
 * setChannelDescription and disableBadge, so those two need the channel returned by the first.
 * Audio focus goes in pairs: the AudioFocusRequest passed to requestAudioFocusCompat is the same
 * object later given to abandonAudioFocus. Focus requests come from one of three builders, and the
 * built request is what those two methods take.
 */
package com.calvirex.official;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import receivers.PlayerReceiver;

public abstract class MediaCompatHelper {

    /**
     * IMPORTANCE_LOW lets the channel's notifications show without a sound.
     */
    public static NotificationChannel createPlaybackChannel() {
        return new NotificationChannel("channelid1", "001", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Vividstream music controls");
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    /**
     * The started service has to call startForeground shortly after, or the platform stops it.
     */
    public static void startForegroundCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void requestAudioFocusCompat(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.requestAudioFocus(audioFocusRequest);
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by other apps.
     */
    public static void registerViewReceiver(MusicView musicView, BroadcastReceiver receiver, IntentFilter filter) {
        musicView.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerPlayerReceiver(Player player, PlayerReceiver receiver, IntentFilter filter) {
        player.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Rewind and forward share one shape; only their fixed title and description differ.
     */
    public static RemoteAction createRewindAction(Icon icon, PendingIntent intent) {
        return new RemoteAction(icon, "Rewind", "Rewind 10 seconds", intent);
    }

    public static RemoteAction createForwardAction(Icon icon, PendingIntent intent) {
        return new RemoteAction(icon, "Forward", "Forward 10 seconds", intent);
    }

    public static RemoteAction createRemoteAction(Icon icon, String title, String description, PendingIntent intent) {
        return new RemoteAction(icon, title, description, intent);
    }

    public static PictureInPictureParams.Builder newPictureInPictureBuilder() {
        return new PictureInPictureParams.Builder();
    }

    /**
     * AUDIOFOCUS_GAIN asks for focus of open length, the kind music playback holds.
     */
    public static AudioFocusRequest.Builder newAudioFocusBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilderFor(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    /**
     * The new builder starts from the given request's settings, so one or two can change without
     * rebuilding the rest.
     */
    public static AudioFocusRequest.Builder copyAudioFocusBuilder(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    public static void enterPipMode(Player player, PictureInPictureParams params) {
        player.enterPictureInPictureMode(params);
    }

    public static void emptyHook() {}

    public static void noOp() {}

    public static void idle() {}
}
