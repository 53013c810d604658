/*
 * Applies the playback speed chosen in a dialog to the Player's ExoPlayer and records it.
 * selectedIndex and savedIndex are one-slot arrays shared by reference, so the pick stored in
 * selectedIndex[0] elsewhere is the one applied. For example, index 2 of speeds {0.5, 1.0, 1.5}
 * gives 1.5x, and savedIndex[0] then holds 2.
 */
package com.calvirex.official;

import android.content.DialogInterface;

import com.google.android.exoplayer2.PlaybackParameters;

public final class PlaybackSpeedClickListener implements DialogInterface.OnClickListener {
    public final Player player;
    public final float[] speeds;
    public final int[] selectedIndex;
    public final int[] savedIndex;

    public PlaybackSpeedClickListener(Player player, float[] speeds, int[] selectedIndex, int[] savedIndex) {
        this.player = player;
        this.speeds = speeds;
        this.selectedIndex = selectedIndex;
        this.savedIndex = savedIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Player player = this.player;
        player.exoPlayer.setPlaybackParameters(PlaybackParameters.DEFAULT.withSpeed(speeds[selectedIndex[0]]));
        int[] savedIndex = this.savedIndex;
        int[] selectedIndex = this.selectedIndex;

        savedIndex[0] = selectedIndex[0];
        dialog.dismiss();
    }
}
