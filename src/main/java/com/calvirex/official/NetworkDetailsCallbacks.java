package com.calvirex.official;

import network.ErrorListener;
import network.ErrorResponse;
import network.ResponseListener;
import refresh.RefreshListener;

/**
 * One object serves refresh, reply and error events. Each one forwards to a static handler on
 * networkDetailsActivity with the held activity.
 */
public final class NetworkDetailsCallbacks implements RefreshListener, ResponseListener, ErrorListener {
    public final networkDetailsActivity activity;

    public NetworkDetailsCallbacks(networkDetailsActivity networkdetailsactivity) {
        this.activity = networkdetailsactivity;
    }

    @Override
    public void onRefresh() {
        networkDetailsActivity.handleRefresh(this.activity);
    }

    @Override
    public void onErrorResponse(ErrorResponse error) {
        networkDetailsActivity.handleError(this.activity, error);
    }

    @Override
    public void onResponse(String str) {
        networkDetailsActivity.handleResponse(this.activity, str);
    }
}
