/*
 * Keeps the player's double-tap seek overlay and its playback controller from showing at the same
 * time. When the animation starts, the overlay is made visible and the controller is hidden. When
 * it ends, the overlay is removed from layout again.
 */
package actions;

import android.view.View;

import com.calvirex.official.Player;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;

/**
 * Told when the double-tap seek overlay of the Player appears and goes: while it shows, the
 * player's controller is hidden so the seek amount stays readable.
 */
public final class ActionWrapper implements YouTubeOverlay.PerformListener {
    /**
     * Cast to Player in both callbacks, so it must be one.
     */
    public final Object target;
    public final int type;

    public ActionWrapper(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onAnimationStart() {
        Player player = (Player) target;
        player.getYouTubeOverlay().setVisibility(View.VISIBLE);
        player.playerView.hideController();
    }

    @Override
    public void onAnimationEnd() {
        Player player = (Player) target;
        // GONE rather than INVISIBLE, so the overlay takes no space and no touches between
        // animations.
        player.getYouTubeOverlay().setVisibility(View.GONE);
    }
}
