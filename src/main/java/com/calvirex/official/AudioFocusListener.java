/*
 * Hands each audio focus change for the app to the MusicView given at construction, through
 * MusicView's static dispatch method rather than a method on the view itself.
 */
package com.calvirex.official;

import android.media.AudioManager;

/**
 * Forwards audio focus changes to the given {@link MusicView}.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MusicView musicView;

    public AudioFocusListener(MusicView musicView) {
        this.musicView = musicView;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        MusicView.dispatchAudioFocusChange(musicView, focusChange);
    }
}
