/*
 * Turns media session transport commands and headset buttons into JavaScript run in the MusicView
 * page, which owns the audioPlayer element and the playlist functions.
 */
package com.calvirex.official;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

/**
 * Media session transport controls: play, pause, seek, skip next/previous,
 * and headset hardware button events.
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    public final MusicView musicView;

    public MediaSessionCallback(MusicView musicView) {
        this.musicView = musicView;
    }

    @Override
    public final void onPlay() {
        musicView.eval("document.getElementById('audioPlayer').play()");
    }

    @Override
    public final void onPause() {
        musicView.eval("document.getElementById('audioPlayer').pause()");
    }

    @Override
    public final void onSkipToNext() {
        // The typeof guard stops a script error when the page has no playNext function defined.
        musicView.eval("if(typeof playNext===\'function\')playNext(true)");
    }

    @Override
    public final void onSkipToPrevious() {
        // Adding the length before the modulo wraps from the first song to the last: with index 0
        // and 5 songs, (0-1+5)%5 gives 4.
        musicView.eval("if(typeof playSong===\'function\')playSong((currentSongIndex-1+allSongs.length)%allSongs.length)");
    }

    @Override
    public final void onSeekTo(long positionMs) {
        // The audio element counts currentTime in seconds, so 2500 ms becomes 2.5.
        double seconds = positionMs / 1000.0;
        musicView.eval("document.getElementById('audioPlayer').currentTime=" + seconds);
    }

    @Override
    public final boolean onMediaButtonEvent(Intent mediaButtonIntent) {
        KeyEvent event = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Returning true consumes the button event even when nothing is done with it.
        if (event == null) return true;
        // Acting only on ACTION_DOWN keeps one press, which also sends an ACTION_UP, from toggling
        // twice.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // Play/pause picks its branch from the view's currentPlaying flag, not from the
                // page itself.
                if (musicView.currentPlaying) {
                    onPause();
                } else {
                    onPlay();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                onPlay();
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                onPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                onSkipToNext();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                onSkipToPrevious();
                break;
            default:
                break;
        }
        return true;
    }
}
