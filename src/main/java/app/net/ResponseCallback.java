package app.net;

import com.android.volley.Response;

/**
 * Volley's Response.Listener<String> under the name app.net.ResponseCallback.
 */
public interface ResponseCallback extends Response.Listener<String> {}
