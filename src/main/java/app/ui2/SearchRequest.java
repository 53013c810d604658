/*
 * Carries the query and the filter in fields so getParams can build the form body when Volley
 * sends the request; both values are fixed at construction.
 */
package app.ui2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;

/**
 * The content search of DownloadsView: a POST with the x-api-key header and the form fields
 * search (the query) and onlypremium (the screen's premiumFilter, 1 or 0).
 */
public final class SearchRequest extends StringRequest {
    public final String query;
    public final int onlyPremium;

    public SearchRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String query, int onlyPremium) {
        super(Request.Method.POST, url, listener, errorListener);
        this.query = query;
        this.onlyPremium = onlyPremium;
    }

    @Override
    public Map getHeaders() {
        HashMap map = new HashMap();
        // Uses apiKey, not the resolver key that DownloadRequest sends.
        map.put("x-api-key", AppConfig.apiKey);
        return map;
    }

    @Override
    public Map getParams() {
        HashMap map = new HashMap();
        map.put("search", this.query);
        // String.valueOf gives "1" or "0"; any other int passed in is sent as its own digits.
        map.put("onlypremium", String.valueOf(this.onlyPremium));
        return map;
    }
}
