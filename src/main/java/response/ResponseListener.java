package response;

import com.android.volley.Response;

/**
 * Volley's Response.Listener<String> under the name response.ResponseListener.
 */
public interface ResponseListener extends Response.Listener<String> {}
