/*
 * Volley error listener bound to a MovieDetails screen: a failed stream list request hides that
 * screen's shared loading dialog, so the spinner that requestStreams showed does not stay on
 * screen.
 */
package com.calvirex.official;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the movie stream list requests (kind 9): the loading dialog is closed and the
 * screen stays as it was.
 */
public final class DetailsErrorHandler implements Response.ErrorListener {
    public final MovieDetails details;
    public final int kind;

    public DetailsErrorHandler(MovieDetails details, int kind) {
        this.details = details;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        details.loader.setLoading(false);
    }
}
