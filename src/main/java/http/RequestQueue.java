package http;

import com.android.volley.Request;

/**
 * The app's Volley request queue (network.NetworkManager) as seen under the name http.RequestQueue.
 */
public interface RequestQueue {
    <T> Request<T> add(Request<T> request);
}
