/*
 * Lists the favourites of the current user or device. onCreate works out whose list to fetch,
 * finds the views and calls loadFavorites. loadFavorites starts a fresh list and queues a GET for
 * getFavouriteList/<id> with a FavoritesLoadCallback as its listener. A second
 * FavoritesLoadCallback serves as the pull-to-refresh listener, and onResume reloads on every
 * resume after the first.
 */
package com.calvirex.official;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.calvirex.official.utils.MonitorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.adapter.ApiKeyRequest;
import app.adapter.ContentAdapter;
import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import network.NetworkManager;

public class Favorites extends MonitorActivity {
    /**
     * userData is set only when SharedPreferences holds "UserData". userIdString is then that
     * user's ID; otherwise it is the device's ANDROID_ID.
     */
    public String userData = null, userIdString = null;
    public int userId;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public LottieAnimationView loader;
    public ContentAdapter adapter;
    public ArrayList favorites;
    public LinearLayout emptyLayout;
    public static final int DEFAULT_INT;
    public final Favorites self = this;
    public boolean resumed;
    // Read by the favourites callbacks; never changed.
    public static int state;

    static {
        DEFAULT_INT = 0;
    }

    public final void loadFavorites() {
        // A new list replaces the old one before the request is queued, so each load starts from
        // empty.
        favorites = new ArrayList<>();
        NetworkManager.getRequestQueue(self).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getFavouriteList/" + userIdString, new FavoritesLoadCallback(self), new ErrorHandler(6), 9));
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (AppConfig.flagSecure) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        setContentView(R.layout.activity_favorites);
        resumed = false;
        SharedPreferences prefs = getSharedPreferences("SharedPreferences", MODE_PRIVATE);
        // UserData must be a JSON object with a numeric "ID". A missing ID makes get return null,
        // and getAsInt then throws.
        if (prefs.getString("UserData", null) != null) {
            userData = prefs.getString("UserData", null);
            JsonObject userDataObj = new Gson().fromJson(userData, JsonObject.class);
            userId = userDataObj.get("ID").getAsInt();
        }
        if (userData != null) {
            userIdString = String.valueOf(userId);
        } else {
            // Without stored user data, the device's ANDROID_ID stands in for the user in the
            // request path, e.g. getFavouriteList/<ANDROID_ID>.
            userIdString = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        loader = findViewById(R.id.loader);
        emptyLayout = findViewById(R.id.emptyLayout);
        loadFavorites();

        // The same callback type that handles the list reply also handles the swipe gesture, so a
        // pull starts the reload through that class.
        swipeRefresh.setOnRefreshListener(new FavoritesLoadCallback(self));

        // AppConfig.textColor must be a colour string that Color.parseColor accepts, such as
        // "#FFFFFF"; otherwise it throws IllegalArgumentException.
        int textColor = Color.parseColor(AppConfig.textColor);
        TextView emptyTextView = (TextView) findViewById(R.id.emptyTextView);
        emptyTextView.setTextColor(textColor);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first onResume follows onCreate, which already loaded the list, so only later
        // resumes reload. Until a details reply built the grid, adapter is still null.
        if (resumed) {
            // The old entries are dropped and the grid is told before the new request replaces the
            // list.
            favorites.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            loadFavorites();
        } else {
            resumed = true;
        }
    }
}
