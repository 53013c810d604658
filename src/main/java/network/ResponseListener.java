package network;

import com.android.volley.Response;

/**
 * Volley's Response.Listener<String> under the name network.ResponseListener. Implementations
 * override one of onResponse, onContentLoaded, handleResponse; the defaults pass the reply on to
 * the next of them, so Volley reaches whichever is overridden.
 */
public interface ResponseListener extends Response.Listener<String> {
    @Override
    default void onResponse(String response) {
        onContentLoaded(response);
    }

    default void onContentLoaded(String response) {
        handleResponse(response);
    }

    default void handleResponse(String response) {
    }
}
