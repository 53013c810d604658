package netqueue;

import android.content.Context;

/**
 * Gives out the app's one Volley request queue (network.NetworkManager) under the name
 * netqueue.NetworkManager.
 */
public final class NetworkManager {
    private NetworkManager() {
    }

    public static network.NetworkManager getQueue(Context context) {
        return network.NetworkManager.getInstance(context);
    }
}
