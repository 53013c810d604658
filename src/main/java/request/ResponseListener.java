package request;

import com.android.volley.Response;

/**
 * Volley's Response.Listener<String> under the name request.ResponseListener. Implementations
 * override one of onResponse, parseVideoList; the defaults pass the reply on to the next of them,
 * so Volley reaches whichever is overridden.
 */
public interface ResponseListener extends Response.Listener<String> {
    @Override
    default void onResponse(String response) {
        parseVideoList(response);
    }

    default void parseVideoList(String response) {
    }
}
