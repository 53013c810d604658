/*
 * Connects a LiveTvGenreDetailsActivity's channel request and pull-to-refresh gesture to its grid.
 * A refresh reloads the genre the activity holds; the reply is parsed by the shared
 * LiveTv.parseChannels and shown in a fresh adapter, and both success and failure stop the refresh
 * spinner.
 */
package com.calvirex.official;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.adapter.MultiViewAdapter;

/**
 * LiveTvGenreDetailsActivity's reply, error and pull-to-refresh listener. The reply lists the
 * genre's channels with status 1 in a two-column grid (MultiViewAdapter 2; a channel plays
 * through getLiveTVDetails); "No Data Avaliable" shows the grid empty. An error only stops the
 * refresh spinner.
 */
public final class LiveTvGenreListener implements Response.Listener<String>, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener {
    public final LiveTvGenreDetailsActivity activity;

    public LiveTvGenreListener(LiveTvGenreDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadChannels(this.activity.genreName);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResponse(String response) {
        LiveTvGenreDetailsActivity activity = this.activity;
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // tvMode is passed as false here, whereas LiveTv passes the UI mode it detected.
        recyclerView.setAdapter(new MultiViewAdapter(activity, 2, LiveTv.parseChannels(response, false)));
        activity.swipeRefresh.setRefreshing(false);
    }
}
