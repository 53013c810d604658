/*
 * Builds a Volley POST request whose form body carries an encoded value and the device's Android
 * ID, sent with an x-api-key header taken from AppConfig. The kind field selects a branch in
 * getHeaders and getParams, but every kind yields the same header and the same two parameters. The
 * LoginSignup activity is held only to reach a content resolver when Volley asks for the body
 * parameters.
 */
package com.calvirex.official;

import android.provider.Settings;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;

public final class DeviceParamsRequest extends StringRequest {
    public final int kind;
    public final LoginSignup loginSignup;
    public final String encodedValue;

    public DeviceParamsRequest(LoginSignup loginSignup, String url, com.android.volley.Response.Listener<String> responseListener, com.android.volley.Response.ErrorListener errorListener, String encoded, int kind) {
        super(Method.POST, url, responseListener, errorListener);
        this.kind = kind;
        this.loginSignup = loginSignup;
        this.encodedValue = encoded;
    }

    @Override
    public final Map getHeaders() {
        switch (kind) {
            case 0:
                HashMap headers = new HashMap();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            default:
                HashMap defaultHeaders = new HashMap();
                defaultHeaders.put("x-api-key", AppConfig.apiKey);
                return defaultHeaders;
        }
    }

    @Override
    public final Map getParams() {
        switch (kind) {
            case 0:
                HashMap params = new HashMap();
                params.put("encoded", encodedValue);
                // ANDROID_ID is read here, when Volley builds the body, not in the constructor, so
                // the value comes from loginSignup's content resolver at send time.
                params.put("device", Settings.Secure.getString(this.loginSignup.getContentResolver(), Settings.Secure.ANDROID_ID));
                return params;
            default:
                HashMap defaultParams = new HashMap();
                defaultParams.put("encoded", encodedValue);
                defaultParams.put("device", Settings.Secure.getString(this.loginSignup.getContentResolver(), Settings.Secure.ANDROID_ID));
                return defaultParams;
        }
    }
}
