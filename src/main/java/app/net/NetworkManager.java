package app.net;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Gives out the app's one Volley request queue (network.NetworkManager) under the name
 * app.net.NetworkManager.
 */
public final class NetworkManager {
    private NetworkManager() {
    }

    public static network.NetworkManager newRequestQueue(Context context) {
        return network.NetworkManager.getInstance(context);
    }

    public static Drawable getDrawable(Context context, int id) {
        return network.NetworkManager.getDrawable(context, id);
    }
}
