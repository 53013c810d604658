package http;

import com.android.volley.Response;

/**
 * Volley's Response.Listener<String> under the name http.ResponseListener.
 */
public interface ResponseListener extends Response.Listener<String> {}
