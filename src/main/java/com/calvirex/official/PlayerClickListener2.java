package com.calvirex.official;

import android.view.View;

/**
 * Mode 0 is the skip action and seeks to introEnd. Any other mode closes the player.
 */
public final class PlayerClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Player player;

    public PlayerClickListener2(Player player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                this.player.exoPlayer.seekTo(Player.parseTime(this.player.introEnd));
                return;
            default:
                this.player.exitRequested = Boolean.valueOf(true);
                this.player.releasePlayer();
                // Removing progressUpdater stops the once-a-second PlayerUpdateTask loop, which
                // would otherwise keep rescheduling itself after finish().
                this.player.handler.removeCallbacks(this.player.progressUpdater);
                this.player.finish();
                return;
        }
    }
}
