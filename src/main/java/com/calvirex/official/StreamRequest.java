/*
 * Sends one stream link to the given URL as a form-encoded POST and passes the reply string to the
 * listeners, with the API key taken from AppConfig when Volley asks for headers.
 */
package com.calvirex.official;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;

/**
 * POST to the app's server with the stream's link as form field "url" and the API key header
 * (the Player's "YoutubeLive" source: getYoutubeStream). The variant only tells the callers apart.
 */
public final class StreamRequest extends StringRequest {
    public final String link;
    public final int variant;

    public StreamRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String link, int variant) {
        super(Method.POST, url, listener, errorListener);
        this.link = link;
        this.variant = variant;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("url", link);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-api-key", AppConfig.apiKey);
        return headers;
    }
}
