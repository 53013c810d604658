package app.network;

import com.android.volley.Response;

/**
 * Volley's Response.Listener<String> under the name app.network.ResponseListener. Implementations
 * override one of onResponse, onJsonResponse; the defaults pass the reply on to the next of them,
 * so Volley reaches whichever is overridden.
 */
public interface ResponseListener extends Response.Listener<String> {
    @Override
    default void onResponse(String response) {
        onJsonResponse(response);
    }

    default void onJsonResponse(String response) {
    }
}
