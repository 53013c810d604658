package request;

import com.android.volley.VolleyError;

/**
 * Volley's VolleyError under the name request.ErrorResponse: it carries the original error's network
 * response and message, with the original error as its cause.
 */
public class ErrorResponse extends VolleyError {
    public ErrorResponse(VolleyError error) {
        super(error.networkResponse);
        initCause(error);
    }

    @Override
    public String getMessage() {
        return getCause().getMessage();
    }
}
