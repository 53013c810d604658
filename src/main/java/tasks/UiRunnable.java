/*
 * Reaches the player through the dispatcher's delegate, which must be a TrailerPlayer or the cast
 * throws ClassCastException. It hides the static loading dialog first, then marks the player as
 * closing before it stops playback and finishes the activity.
 */
package tasks;

import com.calvirex.official.TrailerPlayer;

import net.ActionDispatcher;

/**
 * Runs on the TrailerPlayer's UI thread when no streams could be had for its trailer
 * (ActionDispatcher.onFailure, kind 17): the loading dialog goes and the player closes, as when the
 * trailer has no streams.
 */
public final class UiRunnable implements Runnable {
    public final ActionDispatcher dispatcher;
    public final int kind;

    public UiRunnable(ActionDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        TrailerPlayer.loadingDialog.hide();
        TrailerPlayer trailer = (TrailerPlayer) dispatcher.delegate;
        trailer.closing = true;
        trailer.stopPlayback();
        trailer.finish();
    }
}
