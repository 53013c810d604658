/*
 * Connects the genre screen to AllGenre: a swipe-to-refresh gesture re-runs loadGenres, and a
 * failed Volley request ends the refresh.
 */
package com.calvirex.official;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class AllGenreRefreshCallback implements SwipeRefreshLayout.OnRefreshListener, Response.ErrorListener {
    public final AllGenre activity;
    public AllGenreRefreshCallback(AllGenre activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        int detail = AllGenre.defaultType;
        this.activity.loadGenres();
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        // Without this, the spinner started by the pull would stay visible after a failed load.
        this.activity.swipeRefreshLayout.setRefreshing(false);
    }
}
