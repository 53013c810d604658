package requests;

import com.android.volley.Response;

/**
 * Volley's Response.Listener<String> under the name requests.ResponseListener.
 */
public interface ResponseListener extends Response.Listener<String> {}
