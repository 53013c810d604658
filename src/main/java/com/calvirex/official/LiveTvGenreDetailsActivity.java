/*
 * Shows the live TV channels for one genre, whose name arrives in the launching Intent's Name
 * extra and serves as both the screen heading and the API lookup key. onCreate also derives the
 * subscribed flag from the stored subscription_type preference, then starts the first load.
 * LiveTvGenreListener is used as the swipe-to-refresh listener and as both the success and error
 * listener of the channel request.
 */
package com.calvirex.official;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ApiKeyRequest;
import app.config.AppConfig;
import com.android.volley.Request;
import com.calvirex.official.utils.MonitorActivity;
import network.NetworkManager;

public class LiveTvGenreDetailsActivity extends MonitorActivity {
    public SwipeRefreshLayout swipeRefresh;
    public String genreName;
    public boolean subscribed = false;

    public final LiveTvGenreDetailsActivity self = this;


    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays whenever the
        // app config turns it on.
        if (AppConfig.flagSecure) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_view_all_livetv_genre);

        Intent intent = getIntent();
        intent.getIntExtra("ID", 0);
        genreName = intent.getStringExtra("Name");

        // String.valueOf turns a missing preference into the text null, whose letters are not
        // digits, so subscribed stays false.
        String subTypeStr =
                String.valueOf(
                        getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
                                .getString("subscription_type", null));
        // Each character is read as one digit, and any 2 marks the user as subscribed; for example
        // 12 gives true, while 1 or 13 leaves it false.
        for (int i = 0; i < subTypeStr.length(); i++) {
            int subType = Character.digit(subTypeStr.charAt(i), 10);
            if (subType != 1) {
                if (subType == 2) {
                    subscribed = true;
                }
            }
        }


        swipeRefresh = findViewById(R.id.swipeRefresh);
        TextView category = findViewById(R.id.category);
        category.setText(genreName);

        loadChannels(genreName);


        swipeRefresh.setOnRefreshListener(new LiveTvGenreListener(self));
        // Color.parseColor throws IllegalArgumentException if the configured accent string is not
        // a valid colour.
        int accentColor = Color.parseColor(AppConfig.accentColor);
        ((TextView) findViewById(R.id.category)).setTextColor(accentColor);

    }


    /**
     * The genre name becomes the last URL segment. LiveTvGenreListener handles both success and error.
     */
    public final void loadChannels(String name) {
        NetworkManager.getRequestQueue(this).add(new ApiKeyRequest(
                Request.Method.GET,
                AppConfig.apiUrl + "getLiveTvReletedToGenre/" + name,
                new LiveTvGenreListener(this),
                new LiveTvGenreListener(this),
                15));

    }

}
