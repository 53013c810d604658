/*
 * Handles the three broadcast actions of the picture-in-picture window against the Player's
 * current ExoPlayer. seekBack and seekForward use the player's seek increments, and play/pause
 * toggles on isPlaying. Only the toggle rebuilds the window parameters, because only it changes
 * what the play button should show.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvirex.official.Player;
import com.google.android.exoplayer2.ExoPlayer;

/**
 * The buttons of the Player's picture-in-picture window (Player.buildPipActions): rewind and
 * forward 10 s, play/pause; the window's buttons are rebuilt to show the new play state.
 */
public class PlayerReceiver extends BroadcastReceiver {
    public static final String ACTION_REWIND = "com.calvirex.official.pip.REWIND";
    public static final String ACTION_PLAY_PAUSE = "com.calvirex.official.pip.PLAY_PAUSE";
    public static final String ACTION_FORWARD = "com.calvirex.official.pip.FORWARD";

    public final Player player;
    public final int type;

    public PlayerReceiver(Player player, int type) {
        this.player = player;
        this.type = type;
    }

    /**
     * Reads player.exoPlayer on each broadcast, so it always acts on whichever ExoPlayer the
     * Player holds at that moment.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ExoPlayer exoPlayer = player.exoPlayer;
        // Nothing happens while the Player has no ExoPlayer or the intent has no action.
        if (exoPlayer == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_REWIND:
                exoPlayer.seekBack();
                break;
            case ACTION_FORWARD:
                exoPlayer.seekForward();
                break;
            case ACTION_PLAY_PAUSE:
                // Any state in which isPlaying is false, including buffering with playback
                // requested, leads to play() rather than pause().
                if (exoPlayer.isPlaying()) {
                    exoPlayer.pause();
                } else {
                    exoPlayer.play();
                }
                // Called after the toggle so that the rebuilt actions show the new state. The seek
                // branches leave the actions unchanged.
                player.updatePipParams();
                break;
            default:
                break;
        }
    }
}
