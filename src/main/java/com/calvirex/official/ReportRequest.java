/*
 * A Volley POST that sends a content report. kind 0 reads the user from a MovieDetails owner, and
 * any other kind reads it from a WebSeriesDetails owner. Both kinds send the same x-api-key
 * header. The form body holds the user id, the title and description from the two EditTexts, and a
 * report_type of 1 or 2.
 */
package com.calvirex.official;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.widget.EditText;

import com.calvirex.official.utils.MonitorActivity;

import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

public final class ReportRequest extends StringRequest {

    public final int kind;
    public final EditText titleField;
    public final EditText descriptionField;
    public final MonitorActivity owner;

    public ReportRequest(MonitorActivity owner, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, EditText titleField, EditText descriptionField, int kind) {
        super(Method.POST, url, listener, errorListener);
        this.kind = kind;
        this.owner = owner;
        this.titleField = titleField; this.descriptionField = descriptionField;
    }

    /**
     * The two branches build the same header map, so kind has no effect on the headers.
     */
    @Override public Map getHeaders() {
        switch (kind) {
        case 0: { // MovieDetails
            HashMap<String, String> headers = new HashMap<>();
            headers.put("x-api-key", AppConfig.apiKey);
            return headers; }
        default: { // WebSeriesDetails
            HashMap<String, String> headers = new HashMap<>();
            headers.put("x-api-key", AppConfig.apiKey);
            return headers; }
        }
    }

    /**
     * Volley calls getParams when it builds the request body, so the title and description are
     * read at send time, not at construction.
     */
    @Override public Map getParams() {
        switch (kind) {
        case 0: { // MovieDetails, report_type 1
            HashMap<String, String> params = new HashMap<>();
            // The cast requires owner to be a MovieDetails whenever kind is 0.
            params.put("user_id",     String.valueOf(((MovieDetails) owner).userId));
            params.put("title",       this.titleField.getText().toString());
            params.put("description", this.descriptionField.getText().toString());
            params.put("report_type", String.valueOf(1));
            return params; }
        default: { // WebSeriesDetails, report_type 2
            HashMap<String, String> params = new HashMap<>();
            // Any kind other than 0 requires owner to be a WebSeriesDetails.
            params.put("user_id",     String.valueOf(((WebSeriesDetails) owner).userId));
            params.put("title",       this.titleField.getText().toString());
            params.put("description", this.descriptionField.getText().toString());
            params.put("report_type", String.valueOf(2));
            return params; }
        }
    }
}
