/*
 * Feeds every MotionEvent to the detector and always returns true, so this view claims the whole
 * touch stream.
 */
package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives every touch of a view to a gesture detector and consumes it (the Player's lock overlay,
 * whose taps bring up the unlock area).
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;
    public final int type;

    public GestureTouchListener(GestureDetector detector, int type) {
        this.detector = detector;
        this.type = type;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector's own return value is ignored; its listener still receives taps, scrolls
        // and flings.
        detector.onTouchEvent(event);
        // Returning true on ACTION_DOWN is what keeps the rest of the gesture coming to this view.
        return true;
    }
}
