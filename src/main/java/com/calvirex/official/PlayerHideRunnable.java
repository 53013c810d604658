package com.calvirex.official;

import android.view.View;

/**
 * Posted UI task for the player. Type 1 hides the custom controls, and types other than 0 and 1
 * hide both the brightness and the volume panel.
 */
public final class PlayerHideRunnable implements Runnable {
    public final int type;
    public final Player player;

    public PlayerHideRunnable(Player player, int type) {
        this.player = player;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                player.playerView.getWidth();
                break;

            case 1:
                player.skipArea.setVisibility(View.GONE);
                break;

            default:
                Player player = this.player;
                player.volumeLayout.setVisibility(View.GONE);
                player.brightnessLayout.setVisibility(View.GONE);
                break;
        }
    }
}
