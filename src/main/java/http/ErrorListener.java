package http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley's Response.ErrorListener under the name http.ErrorListener, whose callbacks take an
 * ErrorResponse. Implementations override onErrorResponse(VolleyError) or one of the methods
 * below; the defaults pass the error on, so Volley reaches whichever is overridden.
 */
public interface ErrorListener extends Response.ErrorListener {
    @Override
    default void onErrorResponse(VolleyError error) {
        onErrorResponse(error instanceof ErrorResponse ? (ErrorResponse) error : new ErrorResponse(error));
    }

    default void onErrorResponse(ErrorResponse error) {
    }
}
