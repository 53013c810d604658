package com.calvirex.official;

import android.os.SystemClock;
import android.view.ScaleGestureDetector;

/**
 * Turns a finished pinch into one cycleResizeMode call. zoomLevel is the product of every scale factor
 * since the pinch began.
 */
public final class PlayerScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final Player player;
    public float zoomLevel = 1.0f;

    public PlayerScaleListener(Player player) {
        this.player = player;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        this.zoomLevel = scaleGestureDetector.getScaleFactor() * this.zoomLevel;
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        Player player = this.player;
        player.isScaling = true;
        player.scaleStartTime = SystemClock.uptimeMillis();
        // Each pinch is judged on its own, so the product restarts at 1.
        this.zoomLevel = 1.0f;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        Player player = this.player;
        // A pinch held longer than 700 ms counts double
        int skipMs = (SystemClock.uptimeMillis() - player.scaleStartTime > 700L ? 1 : 0) + 1;
        float scale = this.zoomLevel;
        // Changes within 5% either way are ignored. Factors 1.02 then 1.04 give 1.0608, which
        // counts as a pinch out.
        if (scale > 1.05f) {
            player.cycleResizeMode(1, skipMs);
        } else if (scale < 0.95f) {
            player.cycleResizeMode(-1, skipMs);
        }
        // isScaling stays set: PlayerTouchListener clears it when the last finger lifts.
    }
}
