package com.calvirex.official;

import refresh.RefreshListener;

/**
 * Swipe-to-refresh reloads the genres. The spinner stops once a response arrives.
 */
public final class AllGenreRefreshCallback implements RefreshListener, m1.l_2 {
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
    public void c(m1.n_2 response) {
        this.activity.swipeRefreshLayout.setRefreshing(false);
    }
}
