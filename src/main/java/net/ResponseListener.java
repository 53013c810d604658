package net;

import com.android.volley.Response;

/**
 * Volley's Response.Listener<String> under the name net.ResponseListener.
 */
public interface ResponseListener extends Response.Listener<String> {}
