package network;

import android.content.Context;

/**
 * Gives out the app's one Volley request queue (network.NetworkManager) under the name
 * network.RequestQueueHolder.
 */
public final class RequestQueueHolder {
    private RequestQueueHolder() {
    }

    public static network.NetworkManager getInstance(Context context) {
        return network.NetworkManager.getInstance(context);
    }

    public static network.NetworkManager getRequestQueue(Context context) {
        return network.NetworkManager.getInstance(context);
    }
}
