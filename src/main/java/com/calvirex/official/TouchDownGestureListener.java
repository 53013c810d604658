/*
 * Returns true for every down event, so the detector reports each touch start as handled.
 */
package com.calvirex.official;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TouchDownGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }
}
