/*
 * Volley error listener for a comment post on a MovieDetails screen: it calls setLoading(false),
 * which makes the send card clickable again and swaps the spinner back for the plus icon.
 */
package com.calvirex.official;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of a movie comment post (kind 7): the send button comes back, and the typed
 * comment stays so it can be sent again.
 */
public final class MovieCallback implements Response.ErrorListener {
    public final MovieDetails details;
    public final int kind;

    public MovieCallback(MovieDetails details, int kind) {
        this.details = details;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        details.setLoading(false);
    }
}
