package app.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley's Response.ErrorListener under the name app.net.ErrorCallback, whose callbacks take an
 * HttpError. Implementations override onErrorResponse(VolleyError) or one of the methods below;
 * the defaults pass the error on, so Volley reaches whichever is overridden.
 */
public interface ErrorCallback extends Response.ErrorListener {
    @Override
    default void onErrorResponse(VolleyError error) {
        onErrorResponse(error instanceof HttpError ? (HttpError) error : new HttpError(error));
    }

    default void onErrorResponse(HttpError error) {
    }
}
