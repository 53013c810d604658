/*
 * POST request that sends a one-time code typed across four EditText fields as a single code
 * field, with the API key as its only header.
 */
package com.calvirex.official;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.widget.EditText;
import app.config.AppConfig;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the four digit fields as one code. The fields are read when getParams() runs, not when the request
 * is built, so edits made before then are included.
 */
public final class OtpRequest extends StringRequest {
    /**
     * Every variant builds the same code field and the same header, so the value only picks
     * between identical branches.
     */
    public final int variant;
    public final EditText digit1;
    public final EditText digit2;
    public final EditText digit3;
    public final EditText digit4;

    public OtpRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, EditText digit1, EditText digit2, EditText digit3, EditText digit4, int variant) {
        super(Method.POST, url, listener, errorListener);
        this.variant = variant;
        this.digit1 = digit1;
        this.digit2 = digit2;
        this.digit3 = digit3;
        this.digit4 = digit4;
    }

    @Override
    public final Map getParams() {
        HashMap map;
        switch (this.variant) {
            case 0:
                map = new HashMap();
                // The digits are joined in field order with no separator, so 4, 7, 0, 2 give 4702.
                // An empty field is skipped, so 4, empty, 0, 2 give the three-character 402.
                map.put("code", this.digit1.getText().toString() + this.digit2.getText().toString() + this.digit3.getText().toString() + this.digit4.getText().toString());
                return map;
            case 1:
                map = new HashMap();
                map.put("code", this.digit1.getText().toString() + this.digit2.getText().toString() + this.digit3.getText().toString() + this.digit4.getText().toString());
                return map;
            default:
                map = new HashMap();
                map.put("code", this.digit1.getText().toString() + this.digit2.getText().toString() + this.digit3.getText().toString() + this.digit4.getText().toString());
                return map;
        }
    }

    @Override
    public final Map getHeaders() {
        HashMap map;
        switch (this.variant) {
            case 0:
                map = new HashMap();
                // The key is read from AppConfig each time headers are built, so a change to
                // AppConfig.apiKey made before sending is picked up.
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            case 1:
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
