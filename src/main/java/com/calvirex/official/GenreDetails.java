/*
 * Screen that shows a genre name, taken from the launching intent's Name extra, as its title and
 * requests that genre's contents from the API. onCreate sets the title, starts the first load and
 * wires swipe-to-refresh to a GenreListener. The same listener class receives both the success and
 * the error result of the request.
 */
package com.calvirex.official;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.adapter.ApiKeyRequest;
import app.config.AppConfig;
import network.NetworkManager;
import com.android.volley.Request;
import com.calvirex.official.utils.MonitorActivity;

public class GenreDetails extends MonitorActivity {
    public static final int DEFAULT_ID =0;
    public SwipeRefreshLayout refreshLayout;
    public String genreName;
    public final GenreDetails self = this;

    public final void loadContentsByGenre(String name) {
        // The name is appended to the path as given, with no URL encoding, and the GET request
        // carries it only in the URL.
        NetworkManager.getRequestQueue(this)
                .add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getContentsReletedToGenre/" + name,
                        new GenreListener(this), new GenreListener(this), 12));
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genre_details);

        Intent intent = getIntent();
        intent.getIntExtra("ID", DEFAULT_ID);
        genreName = intent.getStringExtra("Name");

        this.refreshLayout = findViewById(R.id.genre_refresh);
        TextView tv = findViewById(R.id.genre_title);
        tv.setText(genreName);
        loadContentsByGenre(genreName);
        this.refreshLayout.setOnRefreshListener(new GenreListener(this));
        // Color.parseColor throws IllegalArgumentException if AppConfig.textColor is not a colour
        // string it accepts, such as #RRGGBB.
        int color = Color.parseColor(AppConfig.textColor);
        tv.setTextColor(color);
    }
}
