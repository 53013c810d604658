package app.net;

import com.android.volley.VolleyError;

/**
 * Volley's VolleyError under the name app.net.HttpError; the wrapping is network.ErrorResponse's.
 */
public class HttpError extends network.ErrorResponse {
    public HttpError(VolleyError error) {
        super(error);
    }
}
