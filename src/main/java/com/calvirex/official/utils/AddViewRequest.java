/*
 * A Volley POST whose form fields are user_id, content_id and content_type and whose only header
 * is x-api-key, carrying the key passed in. When the queue sends the request, Volley reads
 * getParams to build the form-encoded body and getHeaders for the headers. Both build a new map on
 * each call from the final fields, so one request always sends the same values. The reply goes as
 * text to the given listener, and failures go to the ErrorHandler.
 */
package com.calvirex.official.utils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.dispatch.ErrorHandler;

/**
 * Request carrying a user id, content id and content type, authenticated by an API key header.
 */
public final class AddViewRequest extends StringRequest {
    public final int mode;
    public final String userId;
    public final int contentId;
    public final int contentType;
    public final String apiKey;

    public AddViewRequest(String url, Response.Listener<String> responseListener, ErrorHandler errorHandler, String userId, int contentId, int contentType, String apiKey, int mode) {
        super(Method.POST, url, responseListener, errorHandler);
        this.mode = mode;
        this.userId = userId;
        this.contentId = contentId;
        this.contentType = contentType;
        this.apiKey = apiKey;
    }

    @Override
    public final Map getHeaders() {
        // Both branches send the same single header; mode does not change the result.
        switch (this.mode) {
            case 0:
                HashMap hashMap = new HashMap();
                hashMap.put("x-api-key", this.apiKey);
                return hashMap;
            default:
                HashMap hashMap2 = new HashMap();
                hashMap2.put("x-api-key", this.apiKey);
                return hashMap2;
        }
    }

    @Override
    public final Map getParams() {
        // As with the headers, both branches build the same three fields.
        switch (this.mode) {
            case 0:
                HashMap hashMap = new HashMap();
                hashMap.put("user_id", this.userId);
                // Numbers are sent as decimal strings, e.g. contentId 42 becomes "42". A new map
                // is built on each call.
                hashMap.put("content_id", String.valueOf(this.contentId));
                hashMap.put("content_type", String.valueOf(this.contentType));
                return hashMap;
            default:
                HashMap hashMap2 = new HashMap();
                hashMap2.put("user_id", this.userId);
                hashMap2.put("content_id", String.valueOf(this.contentId));
                hashMap2.put("content_type", String.valueOf(this.contentType));
                return hashMap2;
        }
    }
}
