/*
 * Shows the skip area on a single tap and reschedules the given runnable for 3000 ms after the
 * latest tap. It removes the pending post first, so repeated taps keep pushing that run back.
 */
package com.calvirex.official;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class PlayerTapListener extends GestureDetector.SimpleOnGestureListener {
    public final Handler handler;
    public final PlayerHideRunnable hideRunnable;
    public final Player player;

    public PlayerTapListener(Player player, Handler handler, PlayerHideRunnable hideRunnable) {
        this.player = player;
        this.handler = handler;
        this.hideRunnable = hideRunnable;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        player.skipArea.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000L);
        return true;
    }
}
