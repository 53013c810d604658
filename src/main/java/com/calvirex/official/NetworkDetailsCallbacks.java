/*
 * One object serves as the pull-to-refresh listener and as both the success and error listener of
 * a Volley request. It forwards each event, with its argument, to the matching static handler of
 * networkDetailsActivity together with the stored activity.
 */
package com.calvirex.official;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NetworkDetailsCallbacks implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<String>, Response.ErrorListener {
    public final networkDetailsActivity activity;

    public NetworkDetailsCallbacks(networkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        networkDetailsActivity.handleRefresh(this.activity);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        networkDetailsActivity.handleError(this.activity, error);
    }

    @Override
    public void onResponse(String response) {
        networkDetailsActivity.handleResponse(this.activity, response);
    }
}
