/*
 * Builds Volley string requests that always carry the API key header and, when sending a body,
 * form fields chosen by an integer variant. The value constructor fixes the method to POST and
 * stores one string. The method constructor accepts any method and leaves the value null. Volley
 * calls getParams to build the body, mapping the variant to field names at that point.
 */
package com.calvirex.official;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.config.AppConfig;
import java.util.HashMap;
import java.util.Map;

/**
 * The value form always posts; the method form sends no value. variant selects the
 * fields getParams() returns.
 */
public final class ApiRequest extends StringRequest {
    /**
     * Variants 0 and 1 send mail and type, 2 and 3 send encoded, and 5 sends videoURL. Variant 4
     * and any other value send genres.
     */
    public final int variant;
    public final String value;

    public ApiRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String value, int variant) {
        super(Method.POST, url, listener, errorListener);
        this.variant = variant;
        this.value = value;
    }

    /** Request with the given method and no value; every variant sends the x-api-key header. */
    public ApiRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int variant) {
        super(method, url, listener, errorListener);
        this.variant = variant;
        this.value = null;
    }

    @Override
    public final Map getParams() {
        HashMap map;
        switch (this.variant) {
            case 2:
                map = new HashMap();
                map.put("encoded", this.value);
                return map;
            case 3:
                map = new HashMap();
                map.put("encoded", this.value);
                return map;
            case 5:
                map = new HashMap();
                map.put("videoURL", this.value);
                return map;
            case 4:
                map = new HashMap();
                // String.valueOf sends a null value as the text "null".
                map.put("genres", String.valueOf(this.value));
                return map;
            case 0:
                map = new HashMap();
                // The mail is trimmed again here, so surrounding spaces are dropped even if the
                // caller passed them. Variant 0 fixes type to login.
                map.put("mail", this.value.trim());
                map.put("type", "login");
                return map;
            case 1:
                map = new HashMap();
                map.put("mail", this.value.trim());
                // The signup branch of ActionClickListener uses this variant, with type fixed to
                // signup.
                map.put("type", "signup");
                return map;
            default:
                map = new HashMap();
                map.put("genres", String.valueOf(this.value));
                return map;
        }
    }

    /**
     * Every variant, including unknown ones, yields the same single x-api-key entry, read from
     * AppConfig at call time.
     */
    @Override
    public final Map getHeaders() {
        HashMap map;
        switch (this.variant) {
            case 0:
                map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            case 1:
                map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            case 2:
                map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            case 3:
                map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            case 4:
                map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            case 5:
                map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            default:
                map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
        }
    }
}
