package app.http;

import com.android.volley.Response;

/**
 * Volley's Response.Listener<String> under the name app.http.ResponseListener.
 */
public interface ResponseListener extends Response.Listener<String> {}
