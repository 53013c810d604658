package com.calvirex.official;

import app.config.ApiConstants;
import java.util.HashMap;
import java.util.Map;

/**
 * Every instance passes 1 as the first superclass argument. variant selects the fields h()
 * returns.
 */
public final class ApiRequest extends n1.g_2 {
    public final int variant;
    public final String value;

    public ApiRequest(String url, m1.m_2 listener, m1.l_2 errorListener, String value, int variant) {
        super(1, url, listener, errorListener);
        this.variant = variant;
        this.value = value;
    }

    /**
     * Each call returns a new map. Variants 0 and 1 send the trimmed mail with type "login" or
     * "signup". Variants 2 and 3 send "encoded", 5 sends "videoURL", and 4 and any other value
     * send "genres".
     */
    @Override
    public final Map h() {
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
                // String.valueOf turns a null value into "null" instead of throwing.
                map.put("genres", String.valueOf(this.value));
                return map;
            case 0:
                map = new HashMap();
                // trim() throws NullPointerException when value is null, unlike the genres
                // branches.
                map.put("mail", this.value.trim());
                map.put("type", "login");
                return map;
            case 1:
                map = new HashMap();
                map.put("mail", this.value.trim());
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
     * ApiConstants at call time.
     */
    @Override
    public final Map g() {
        HashMap map;
        switch (this.variant) {
            case 0:
                map = new HashMap();
                map.put("x-api-key", ApiConstants.apiKey);
                return map;
            case 1:
                map = new HashMap();
                map.put("x-api-key", ApiConstants.apiKey);
                return map;
            case 2:
                map = new HashMap();
                map.put("x-api-key", ApiConstants.apiKey);
                return map;
            case 3:
                map = new HashMap();
                map.put("x-api-key", ApiConstants.apiKey);
                return map;
            case 4:
                map = new HashMap();
                map.put("x-api-key", ApiConstants.apiKey);
                return map;
            case 5:
                map = new HashMap();
                map.put("x-api-key", ApiConstants.apiKey);
                return map;
            default:
                map = new HashMap();
                map.put("x-api-key", ApiConstants.apiKey);
                return map;
        }
    }
}
