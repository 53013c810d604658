package app.network;

import com.android.volley.Request;

/**
 * The app's Volley request queue (network.NetworkManager) as seen under the name app.network.ApiRequestQueue.
 */
public interface ApiRequestQueue {
    <T> Request<T> add(Request<T> request);
}
