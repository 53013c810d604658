/*
 * Builds Volley string requests that carry an x-api-key header taken from AppConfig.apiKey. The
 * caller passes the HTTP method, URL, both listeners and a variant number, and Volley asks
 * getHeaders for the headers when it sends the request. The variant changes behaviour only in case
 * 25, which leaves the header out when no key is set. Every other value, including ones outside 0
 * to 28, sends the key as it stands.
 */
package app.adapter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

public final class ApiKeyRequest extends StringRequest {
    /**
     * Selects the branch taken in getHeaders. It is fixed at construction and public, so callers
     * can read it back but not change it.
     */
    public final int variant;

    /**
     * Passes method, URL and both listeners straight to StringRequest, so response and error
     * delivery stay with Volley; the extra argument only records the variant.
     */
    public ApiKeyRequest(int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int variant) {
        super(method, url, responseListener, errorListener);
        this.variant = variant;
    }

    /**
     * Volley calls this while building the request and sends each map entry as an HTTP header. A
     * new HashMap is created on every call, so a caller that changes the returned map does not
     * affect later requests. AppConfig.apiKey is read at call time rather than at construction, so
     * a key set after the request was created is still picked up.
     */
    @Override
    public final Map getHeaders() {
        // Cases 0 to 24, 26 to 28 and the default all return the same one-entry map. A null
        // AppConfig.apiKey is still stored, because HashMap accepts null values, so the entry
        // exists with a null value.
        switch (this.variant) {
            case 0: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 1: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 2: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 3: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 4: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 5: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 6: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 7: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 8: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 9: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 10: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 11: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 12: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 13: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 14: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 15: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 16: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 17: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 18: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 19: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 20: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 21: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 22: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 23: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 24: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 25: {
                // The header is only sent when a key is configured
                HashMap map = new HashMap();
                String apiKey = AppConfig.apiKey;
                // Both the null check and the empty check apply here: with either kind of key the
                // returned map has no entries at all, rather than holding x-api-key with a blank
                // or null value.
                if (apiKey != null && !apiKey.isEmpty()) {
                    map.put("x-api-key", AppConfig.apiKey);
                }
                return map;
            }
            case 26: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 27: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            case 28: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
            // Any variant not listed, negative values included, lands here and behaves like the
            // unconditional cases.
            default: {
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            }
        }
    }
}
