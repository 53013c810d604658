package app.queue;

import com.android.volley.Request;

/**
 * The app's Volley request queue (network.NetworkManager) as seen under the name app.queue.RequestQueue.
 */
public interface RequestQueue {
    <T> Request<T> add(Request<T> request);
}
