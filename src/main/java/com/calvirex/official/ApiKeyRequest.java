/*
 * Adds an API key header from AppConfig to every outgoing call made through a Volley string
 * request. The constructor hands the method, URL and both listeners to StringRequest and keeps an
 * integer mode. Volley later asks getHeaders() for the request headers, and that method switches
 * on the mode only to build the same one-entry map in every branch. No other state is shared, and
 * the response body reaches the listener as a String.
 */
package com.calvirex.official;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;

/**
 * Final, so a subclass cannot change the header behaviour; callers choose only the HTTP method,
 * URL, listeners and mode.
 */
public final class ApiKeyRequest extends StringRequest {
    /**
     * Read only by getHeaders(). Any int is accepted, and negative values or values above 28 reach
     * the default case.
     */
    public final int mode;

    /**
     * The mode argument has no effect on the request itself; it only selects a branch in
     * getHeaders(), and every branch yields the same result.
     */
    public ApiKeyRequest(int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int mode) {
        // StringRequest keeps the method, URL and listeners. On success it delivers the body,
        // decoded with the charset from the response headers, to responseListener; failures go to
        // errorListener.
        super(method, url, responseListener, errorListener);
        this.mode = mode;
    }

    // Every mode sends the same API key header
    @Override
    public final Map getHeaders() {
        // This override replaces the empty header map that Volley's base Request returns, so
        // x-api-key is the only header this request adds. Example: mode 5 lands in case 5 and mode
        // -3 in default, and both return a map holding exactly one entry, x-api-key mapped to
        // AppConfig.apiKey.
        switch (this.mode) {
            case 0: {
                // A new map is built on every call, so a caller that edits the returned map does
                // not affect the headers of any later call.
                HashMap headers = new HashMap();
                // The header name is the exact key "x-api-key", and the value is read from
                // AppConfig each time getHeaders() runs.
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            // Cases 1 through 28 repeat case 0 line for line; changing the header in one branch
            // alone would make requests differ by mode.
            case 1: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 2: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 3: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 4: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 5: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 6: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 7: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 8: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 9: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 10: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 11: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 12: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 13: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 14: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 15: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 16: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 17: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 18: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 19: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 20: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 21: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 22: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 23: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 24: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 25: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 26: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 27: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 28: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            // Any mode outside 0 to 28 ends up here, and this branch returns the same
            // single-header map, so no int value leaves a request without the x-api-key entry.
            default: {
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                // HashMap accepts null values, so the entry is added even when AppConfig.apiKey is
                // null.
                return headers;
            }
        }
    }
}
