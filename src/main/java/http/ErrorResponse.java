package http;

import com.android.volley.VolleyError;

/**
 * Volley's VolleyError under the name http.ErrorResponse; the wrapping is network.ErrorResponse's.
 */
public class ErrorResponse extends network.ErrorResponse {
    public ErrorResponse(VolleyError error) {
        super(error);
    }
}
