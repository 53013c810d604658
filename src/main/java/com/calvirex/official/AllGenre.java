/*
 * Shows the list of genres and lets the user pull down to reload it. onCreate binds the refresh
 * layout and recycler view, starts the first load, attaches an AllGenreRefreshCallback for
 * pull-to-refresh, and colors the header from AppConfig. loadGenres sends a GET to the genre
 * endpoint. A ResponseCallback that holds this activity and a fresh list handles the reply, and
 * another AllGenreRefreshCallback is also passed to the request.
 */
package com.calvirex.official;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.adapter.ApiKeyRequest;
import app.callbacks.ResponseCallback;
import app.config.AppConfig;
import com.android.volley.Request;
import com.calvirex.official.utils.MonitorActivity;
import network.NetworkManager;

public class AllGenre extends MonitorActivity {
    public static final int defaultType = 0;

    public final AllGenre activity = this;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_genre);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.homeRecyclerView);

        // The first load starts here, before the refresh listener is attached, so content is
        // requested without waiting for a swipe.
        loadGenres();

        swipeRefreshLayout.setOnRefreshListener(new AllGenreRefreshCallback(this));

        // Color.parseColor throws IllegalArgumentException if AppConfig.textColor is not a color
        // string it accepts, such as "#RRGGBB".
        int textColor = Color.parseColor(AppConfig.textColor);
        ((TextView) findViewById(R.id.txtPageHeader)).setTextColor(textColor);
    }

    public final void loadGenres() {
        // Each call starts from its own empty list, so a refresh does not reuse the list filled by
        // an earlier load.
        final ArrayList contents = new ArrayList<>();

        String url = AppConfig.apiUrl + "getGenreList";

        ResponseCallback listener = new ResponseCallback(this, contents, 5);

        // Adding the request to the request queue
        NetworkManager.getRequestQueue(this).add(new ApiKeyRequest(
                Request.Method.GET,
                url,
                listener,
                new AllGenreRefreshCallback(this),
                6));
    }
}
