package listeners;

import com.android.volley.Response;

/**
 * Volley's Response.Listener<String> under the name listeners.ResponseListener.
 */
public interface ResponseListener extends Response.Listener<String> {}
