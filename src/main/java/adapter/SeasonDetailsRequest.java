/*
 * A Volley POST request that sends a series id and a season name as form fields and the configured
 * API key as a header. The server's string reply goes to the listener passed in.
 */
package adapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * POST getSeasonDetails: asks the id of one season of a series, by the series id and the season's
 * name (form fields series_id and season), with the x-api-key header.
 */
public final class SeasonDetailsRequest extends StringRequest {
    public final int seriesId;
    public final String season;

    public SeasonDetailsRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int seriesId, String season) {
        super(Request.Method.POST, url, listener, errorListener);
        this.seriesId = seriesId;
        this.season = season;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The header is read from AppConfig.apiKey when Volley builds the request, not when the
        // object is constructed.
        headers.put("x-api-key", AppConfig.apiKey);
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The int is sent as decimal text; for example, series 42 becomes "42".
        params.put("series_id", String.valueOf(seriesId));
        params.put("season", season);
        return params;
    }
}
