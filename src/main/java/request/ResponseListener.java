/*
 * Adapts Volley's string listener: the default onResponse forwards each reply unchanged to
 * parseVideoList, so implementers write only parseVideoList. It runs on whatever thread Volley
 * delivers on.
 */
package request;

import com.android.volley.Response;

/**
 * Volley's Response.Listener<String> for app.status.callback.TypedWrapper, whose parseVideoList
 * also serves callback.SourceCallback: Volley's onResponse passes the reply on to it.
 */
public interface ResponseListener extends Response.Listener<String> {
    @Override
    default void onResponse(String response) {
        parseVideoList(response);
    }

    void parseVideoList(String response);
}
