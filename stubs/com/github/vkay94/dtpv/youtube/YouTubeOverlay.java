// Stand-in for DoubleTapPlayerView's com.github.vkay94.dtpv.youtube.YouTubeOverlay (the library is not served by the registry).
package com.github.vkay94.dtpv.youtube;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

/**
 * Shows how far a double tap on DoubleTapPlayerView seeks ("-10 seconds" on the left,
 * "+10 seconds" on the right, adding up while the taps go on) and does the seek on its player.
 */
public class YouTubeOverlay extends FrameLayout {

    /** Told when the overlay appears for a seek and when it goes away again. */
    public interface PerformListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private static final long SHOW_MILLIS = 750L;

    private final TextView label;
    private final Runnable hide = this::hideOverlay;
    private Player player;
    private PerformListener performListener;
    private boolean seeking;
    private boolean forwardSide;
    private long seekedMillis;

    public YouTubeOverlay(Context context) {
        this(context, null);
    }

    public YouTubeOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubeOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        label.setShadowLayer(4f, 0f, 0f, Color.BLACK);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public YouTubeOverlay player(Player player) {
        this.player = player;
        return this;
    }

    public YouTubeOverlay performListener(PerformListener listener) {
        this.performListener = listener;
        return this;
    }

    public boolean isSeeking() {
        return seeking;
    }

    /**
     * A double tap at x on a view width wide: the left third seeks back, the right third forward,
     * the middle does nothing.
     */
    public void seekByTap(float x, int width) {
        if (player == null || width <= 0) {
            return;
        }
        boolean forward;
        if (x < width / 3f) {
            forward = false;
        } else if (x > width * 2f / 3f) {
            forward = true;
        } else {
            return;
        }
        long before = player.getCurrentPosition();
        if (forward) {
            // Seeks by the player's own seek-back and seek-forward increments, unlike the library,
            // which seeks by its own seekSeconds value. Near either end of the media, moved can be
            // less than one increment, so the label counts only the time that was actually
            // skipped.
            player.seekForward();
        } else {
            player.seekBack();
        }
        long moved = Math.abs(player.getCurrentPosition() - before);
        if (!seeking || forward != forwardSide) {
            seekedMillis = 0L;
        }
        seekedMillis += moved;
        forwardSide = forward;
        // Only this text label is shown, without the library's growing circle and animated arrows.
        label.setText((forward ? "+" : "-") + (seekedMillis / 1000L) + " seconds");
        LayoutParams params = (LayoutParams) label.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL | (forward ? Gravity.END : Gravity.START);
        int margin = width / 8;
        params.setMarginStart(forward ? 0 : margin);
        params.setMarginEnd(forward ? margin : 0);
        label.setLayoutParams(params);
        if (!seeking) {
            seeking = true;
            setVisibility(VISIBLE);
            if (performListener != null) {
                performListener.onAnimationStart();
            }
        }
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MILLIS);
    }

    private void hideOverlay() {
        if (!seeking) {
            return;
        }
        seeking = false;
        seekedMillis = 0L;
        setVisibility(GONE);
        if (performListener != null) {
            performListener.onAnimationEnd();
        }
    }
}
