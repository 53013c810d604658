/*
 * One class serves two unrelated roles through the shared fields subject, value, extra and index.
 * Built with the first constructor, it is a Volley listener: it reads a JSON status reply for a
 * movie and, on success, queues a second request for that movie's links. Built with the second, it
 * is an ExoPlayer ListenerSet event that replays a position discontinuity to each analytics
 * listener. Each method casts the fields back, so only the method that matches the constructor
 * used may be called.
 */
package com.calvirex.official;

import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

import app.adapter.ApiKeyRequest;
import app.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class DetailsResponseHandler implements Response.Listener<String>, ListenerSet.Event {

    public final Object subject, value, extra;
    public final int    index;

    // Status response before requesting the links of a movie
    public DetailsResponseHandler(MovieDetails details, String key, int id, RequestQueue queue) {
        // key is later appended to AppConfig.linksBase, id is passed on to
        // StreamListResponseHandler, and queue receives the links request.
        this.subject = details; this.value = key; this.index = id; this.extra = queue;
    }

    // Analytics event
    public DetailsResponseHandler(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int index) {
        // Here index holds the discontinuity reason, and value and extra hold the old and new
        // positions.
        this.subject = eventTime; this.index = index; this.value = oldPosition; this.extra = newPosition;
    }

    @Override public void onResponse(String response) {
        String capturedKey = (String) value;
        int capturedId = index;
        RequestQueue apiQueue = (RequestQueue) extra;
        MovieDetails details = (MovieDetails) subject;
        try {
            JSONObject jObj = new JSONObject(response);
            // A missing or non-boolean status counts as false. optString gives an empty string
            // when message is absent, so the toast may be blank.
            boolean   status  = jObj.optBoolean("status", false);
            String    message = jObj.optString("message");
            if (!status) {
                details.loader.setLoading(false);
                Toast.makeText(details.activity, message, Toast.LENGTH_SHORT).show();
                return;
            }
            String linksUrl = AppConfig.linksBase + capturedKey;
            // Method 0 is a Volley GET. Handler kind 1 sends the reply to the status branch of
            // StreamListResponseHandler, which goes on to fetch the streams.
            StringRequest linksRequest = new ApiKeyRequest(
                    0,
                    linksUrl,
                    new StreamListResponseHandler(details, capturedId, 1),
                    new DetailsErrorHandler(details, 9),
                    20
            );
            // Each attempt waits up to 50 seconds, with at most 5 retries at the default backoff
            // multiplier.
            linksRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            apiQueue.add(linksRequest);
        } catch (JSONException err) {
            err.printStackTrace();
            details.loader.setLoading(false);
        }
    }

    /**
     * Each listener in the set must be an AnalyticsListener, or the cast fails.
     */
    @Override public void invoke(Object listener) {
        positionDiscontinuity(
                (AnalyticsListener.EventTime) subject, index,
                (Player.PositionInfo) value, (Player.PositionInfo) extra,
                (AnalyticsListener) listener);
    }

    /** What ExoPlayer's DefaultAnalyticsCollector sends a listener on a position discontinuity. */
    private static void positionDiscontinuity(AnalyticsListener.EventTime eventTime, int reason,
            Player.PositionInfo oldPosition, Player.PositionInfo newPosition, AnalyticsListener listener) {
        // Both overloads are called, in this order, so a listener that overrides only one of them
        // still receives the event.
        listener.onPositionDiscontinuity(eventTime, reason);
        listener.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
    }
}
