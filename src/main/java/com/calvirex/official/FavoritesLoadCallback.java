/*
 * Loads the favorites list and fans it out: a pull-to-refresh asks Favorites to reload, and the
 * list response becomes one details request per entry. Each entry's content_type picks the
 * endpoint and the DetailsResponseHandler2 mode. Every handler fills the same Favorites screen as
 * its reply arrives.
 */
package com.calvirex.official;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ApiKeyRequest;
import app.config.AppConfig;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.dispatch.ErrorHandler;
import network.NetworkManager;

import java.util.Iterator;
import android.view.View;

public final class FavoritesLoadCallback implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<String> {

    public final Favorites favorites;

    public FavoritesLoadCallback(Favorites favorites) {
        this.favorites = favorites;
    }

    @Override
    public void onRefresh() {
        this.favorites.loadFavorites();
    }

    @Override
    public void onResponse(String response) {
        Favorites favorites = this.favorites;
        int state = Favorites.state;
        if (!response.equals("No Data Avaliable")) {
            // The body must be a JSON array of objects, each with content_type and content_id.
            Iterator<JsonElement> it = new Gson().fromJson(response, JsonArray.class).iterator();
            while (it.hasNext()) {
                JsonElement element = it.next();
                JsonObject item = element.getAsJsonObject();
                String contentType = item.get("content_type").getAsString();
                int contentId = item.get("content_id").getAsInt();
                // Matching is exact and case-sensitive; any other content_type is skipped without
                // a request.
                if (contentType.equals("Movie")) {
                    NetworkManager.getRequestQueue(favorites).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getMovieDetails/" + contentId, new DetailsResponseHandler2(favorites, contentType, 0), new ErrorHandler(6), 10));
                } else if (contentType.equals("WebSeries")) {
                    NetworkManager.getRequestQueue(favorites).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getWebSeriesDetails/" + contentId, new DetailsResponseHandler2(favorites, contentType, 1), new ErrorHandler(6), 11));
                }
            }
            // These run right after the requests are queued, before any details have arrived.
            favorites.emptyLayout.setVisibility(View.VISIBLE);
            favorites.loader.setVisibility(View.GONE);
            return;
        }
        // No details handler runs on this path, so the spinner is stopped here.
        favorites.swipeRefresh.setRefreshing(false);
        favorites.emptyLayout.setVisibility(View.GONE);
        favorites.loader.setVisibility(View.VISIBLE);
    }
}
