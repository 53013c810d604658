package queue;

import android.content.Context;

/**
 * Gives out the app's one Volley request queue (network.NetworkManager) under the name
 * queue.QueueProvider.
 */
public final class QueueProvider {
    private QueueProvider() {
    }

    public static network.NetworkManager getQueue(Context context) {
        return network.NetworkManager.getInstance(context);
    }
}
