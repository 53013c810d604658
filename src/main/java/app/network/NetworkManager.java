package app.network;

import android.content.Context;

/**
 * Gives out the app's one Volley request queue (network.NetworkManager) under the name
 * app.network.NetworkManager.
 */
public final class NetworkManager {
    private NetworkManager() {
    }

    public static network.NetworkManager getRequestQueue(Context context) {
        return network.NetworkManager.getInstance(context);
    }
}
