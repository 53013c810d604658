/*
 * Lists one network's titles in a grid with pull-to-refresh. onCreate reads the network id and
 * name, titles the screen and calls loadContents. Each reply is parsed by
 * GenreListener.parseContents, and the grid gets a new three-column layout and ContentAdapter3
 * every time, so each refresh replaces the whole list. The reply, the error and the refresh each
 * end in one of the static handle methods, and both the reply and the error stop the refresh
 * spinner.
 */
package com.calvirex.official;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.adapter.ApiKeyRequest;
import app.adapter.ContentAdapter3;
import app.config.AppConfig;
import app.model.ContentResult;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.calvirex.official.utils.MonitorActivity;
import network.NetworkManager;

/**
 * A network's contents (a live category logo on Home): the movies and web series of the network
 * whose id and name come in the "ID" and "Name" extras, in a three-column grid that opens each by
 * its content type; pull to refresh loads them again. NetworkDetailsCallbacks serves the reply,
 * the error and the refresh.
 */
public class networkDetailsActivity extends MonitorActivity {
    public SwipeRefreshLayout swipeRefresh;
    public int networkId;
    public String networkName;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.flagSecure) {
            // Set before the layout is inflated; with it the screen's content is kept out of
            // screenshots and screen recordings.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_network_details);

        Intent intent = getIntent();
        // A missing "ID" extra gives 0, which the request URL then uses as it is.
        this.networkId = intent.getIntExtra("ID", 0);
        this.networkName = intent.getStringExtra("Name");

        this.swipeRefresh = findViewById(R.id.swipeRefresh);
        TextView title = findViewById(R.id.category);
        title.setText(this.networkName);
        title.setTextColor(Color.parseColor(AppConfig.textColor));
        loadContents();
        // The refresh listener is attached after the first load, and a refresh only calls
        // loadContents again; it does not clear the grid first.
        this.swipeRefresh.setOnRefreshListener(new NetworkDetailsCallbacks(this));
    }

    public final void loadContents() {
        // Separate callback objects, each built with this activity, serve the reply and the error.
        NetworkManager.getRequestQueue(this).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getNetworkContents/" + this.networkId,
                new NetworkDetailsCallbacks(this), new NetworkDetailsCallbacks(this), 15));
    }

    public static void handleRefresh(networkDetailsActivity activity) {
        activity.loadContents();
    }

    /** An error only stops the refresh spinner. */
    public static void handleError(networkDetailsActivity activity, VolleyError error) {
        // The grid keeps whatever it last showed.
        activity.swipeRefresh.setRefreshing(false);
    }

    /**
     * Lists the titles with status 1 ("No Data Avaliable" shows the grid empty), each with its
     * custom tag or the default tag colours (GenreListener.parseContents).
     */
    public static void handleResponse(networkDetailsActivity activity, String response) {
        ArrayList<ContentResult> items = GenreListener.parseContents(activity, response);
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // A new layout manager and adapter are set each time rather than updating the old adapter,
        // so the grid always shows exactly the latest reply.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(new ContentAdapter3(activity, 3, items));
        activity.swipeRefresh.setRefreshing(false);
    }
}
