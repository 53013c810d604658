package com.calvirex.official.utils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.dispatch.ErrorHandler;

/**
 * Request carrying a user id, content id and content type, authenticated by an API key header.
 */
public final class DownloadEntry extends StringRequest {
    public final int mode;
    public final String userId;
    public final int contentId;
    public final int contentType;
    public final String apiKey;

    /**
     * Arguments map as str2 to userId, i to contentId, i2 to contentType, str3 to apiKey and i3 to
     * mode.
     */
    public DownloadEntry(String str, Response.Listener<String> responseListener, ErrorHandler errorHandler, String str2, int i, int i2, String str3, int i3) {
        super(Method.POST, str, responseListener, errorHandler);
        this.mode = i3;
        this.userId = str2;
        this.contentId = i;
        this.contentType = i2;
        this.apiKey = str3;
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
