package app.network;

import com.android.volley.Request;

/**
 * The app's Volley request queue (network.NetworkManager) as seen under the name app.network.RequestQueue.
 */
public interface RequestQueue {
    <T> Request<T> add(Request<T> request);
}
