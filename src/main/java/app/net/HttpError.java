package app.net;

import com.android.volley.VolleyError;

/**
 * Volley's VolleyError under the name app.net.HttpError: it carries the original error's network
 * response and message, with the original error as its cause.
 */
public class HttpError extends VolleyError {
    public HttpError(VolleyError error) {
        super(error.networkResponse);
        initCause(error);
    }

    @Override
    public String getMessage() {
        return getCause().getMessage();
    }
}
