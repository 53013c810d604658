/*
 * Mutable resolution state for one link: the StreamSelector to report to, an options list filled
 * as results arrive, and a fixed referer.
 */
package manager;

import java.util.ArrayList;

import player.StreamSelector;

/**
 * A DoodStream link being resolved (net.ActionDispatcher type 12): who receives the options, the
 * options found so far, and the referer the stream needs (the link's page).
 */
public final class DoodStreamLink {
    public final StreamSelector player;
    /**
     * Starts empty for each link; the final field always refers to the same list, and only its
     * contents change.
     */
    public final ArrayList options = new ArrayList();
    public final String referer;

    public DoodStreamLink(StreamSelector player, String referer) {
        this.player = player;
        this.referer = referer;
    }
}
