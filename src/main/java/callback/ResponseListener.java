package callback;

import com.android.volley.Response;

/**
 * Volley's Response.Listener<String> under the name callback.ResponseListener.
 */
public interface ResponseListener extends Response.Listener<String> {}
