// Stand-in for DoubleTapPlayerView's com.github.vkay94.dtpv.DoubleTapPlayerView (the library is not served by the registry).
package com.github.vkay94.dtpv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;

import com.github.vkay94.dtpv.youtube.YouTubeOverlay;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * A PlayerView that turns a double tap into a seek: the left third goes back, the right third
 * forward. The seek and its animation are done by the YouTubeOverlay found in the same window.
 */
public class DoubleTapPlayerView extends PlayerView {
    private final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    private final int touchSlop;
    private long lastTapUpTime;
    private float lastTapX;
    private float lastTapY;
    private float downX;
    private float downY;
    private long downTime;

    public DoubleTapPlayerView(Context context) {
        this(context, null);
    }

    public DoubleTapPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleTapPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledDoubleTapSlop();
    }

    /**
     * Sees every touch before any touch listener does, so a listener that swallows the events
     * does not hide the taps.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                boolean tap = Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop
                        && event.getEventTime() - downTime < ViewConfiguration.getTapTimeout() * 3L;
                if (tap) {
                    boolean second = event.getEventTime() - lastTapUpTime < doubleTapTimeout
                            && Math.abs(event.getX() - lastTapX) < touchSlop * 2
                            && Math.abs(event.getY() - lastTapY) < touchSlop * 2;
                    // While the overlay is still showing a seek, every further tap seeks again.
                    YouTubeOverlay overlay = findOverlay(getRootView());
                    if (overlay != null && (second || overlay.isSeeking())) {
                        overlay.seekByTap(event.getX(), getWidth());
                        lastTapUpTime = 0L;
                    } else {
                        lastTapUpTime = event.getEventTime();
                        lastTapX = event.getX();
                        lastTapY = event.getY();
                    }
                } else {
                    lastTapUpTime = 0L;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private static YouTubeOverlay findOverlay(View view) {
        if (view instanceof YouTubeOverlay) {
            return (YouTubeOverlay) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                YouTubeOverlay found = findOverlay(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
