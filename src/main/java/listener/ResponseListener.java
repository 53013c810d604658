package listener;

import com.android.volley.Response;

/**
 * Volley's Response.Listener<String> under the name listener.ResponseListener.
 */
public interface ResponseListener extends Response.Listener<String> {}
