/*
 * Receives playback updates from page JavaScript through @JavascriptInterface methods and hands
 * each one to a task. Metadata goes to a new background thread for the artwork download. Position,
 * state and close requests are posted to mainHandler so they run on the main looper.
 */
package com.calvirex.official;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import callbacks.CloseActivityCallback;

public final class MusicWebBridge {
    public final Handler mainHandler;
    public final android.support.v4.media.session.MediaSessionCompat mediaSession;
    public final MusicView musicView;

    public MusicWebBridge(android.support.v4.media.session.MediaSessionCompat session, MusicView view) {
        super();
        // Bound to the main looper whatever thread constructs the bridge, since JavaScript calls
        // arrive on a WebView background thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mediaSession = session;
        this.musicView = view;
    }

    @JavascriptInterface
    public void updateMetadata(String albumTitle, String artistName, String artworkUrl, String trackTitle, long durationMs) {
        new Thread(new MediaMetadataTask(this, artworkUrl, trackTitle, artistName, durationMs, albumTitle)).start();
    }

    @JavascriptInterface
    public void updatePosition(long position) {
        this.mainHandler.post(new PlaybackPositionTask(this, position, 0));
    }

    @JavascriptInterface
    public void updateState(String state, long position) {
        this.mainHandler.post(new PlaybackStateTask(this, state, position, 0));
    }

    @JavascriptInterface
    public void closeActivity() {
        this.mainHandler.post(new CloseActivityCallback(this, 14));
    }
}
