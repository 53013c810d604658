package requests;

import com.android.volley.Request;

/**
 * The app's Volley request queue (network.NetworkManager) as seen under the name requests.RequestSender.
 */
public interface RequestSender {
    <T> Request<T> add(Request<T> request);

    default void send(Request<?> request) {
        add(request);
    }
}
