// Part of the stand-in for the YouTube Android Player API client (not served by the registry).
package app.youtube;

import android.app.Activity;

import app.playerservice.PlayerProxy;

/** Gives the view its player once the service hands one out, and notes when the service goes away. */
public class ConnectionCallbacks {
    public final EmbeddedPlayerView view;
    public final Activity activity;

    public ConnectionCallbacks(EmbeddedPlayerView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void onConnected(PlayerProxy player) {
        if (activity.isFinishing() || view.client == null) {
            return;
        }
        view.attachPlayer(player);
    }

    public void onDisconnected() {
        view.detachPlayer();
        view.overlay.showStatus("The video player service stopped.");
    }
}
