package app.net;

import com.android.volley.Request;

/**
 * The app's Volley request queue (network.NetworkManager) as seen under the name app.net.HttpQueue.
 */
public interface HttpQueue {
    <T> Request<T> add(Request<T> request);
}
