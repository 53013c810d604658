/*
 * Turns one details response for a favorited item into a ContentItem and redraws the favorites
 * grid. FavoritesLoadCallback creates one handler per favorite, passing the shared Favorites
 * screen, the item's content type text and a mode. Each handler appends to the shared
 * favorites.favorites list. It then installs a new ContentAdapter over the whole list and stops
 * the refresh spinner, so with several favorites the grid is rebuilt once per response. Items land
 * in the order responses arrive, not the order of the favorites list.
 */
package com.calvirex.official;

import app.adapter.ContentAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import model.ContentItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DetailsResponseHandler2 implements Response.Listener<String> {

    /**
     * Stored unchanged in each ContentItem built here, e.g. "Movie" or "WebSeries" as sent by
     * FavoritesLoadCallback.
     */
    public final String contentType;
    public final Favorites favorites;
    /**
     * Only 0 selects the movie branch; FavoritesLoadCallback passes 1 for web series, and any
     * nonzero value takes the default branch.
     */
    public final int mode;

    public DetailsResponseHandler2(Favorites favorites, String contentType, int mode) {
        this.mode = mode;
        this.favorites = favorites;
        this.contentType = contentType;
    }

    // Mode 0 handles movie details, any other mode web series details.
    @Override
    public final void onResponse(String response) {
        Date date;
        Favorites favorites = this.favorites;
        switch (this.mode) {
            case 0:
                int movieState = Favorites.state;
                // This exact text marks an empty result instead of JSON; in that case only the
                // spinner stops, and the list and adapter stay as they were.
                if (!response.equals("No Data Avaliable")) {
                    // The fields id, name, release_date, poster, type and status must all be
                    // present, since each get(...) result is used directly.
                    JsonObject movieDetails = new Gson().fromJson(response, JsonObject.class);
                    int movieId = movieDetails.get("id").getAsInt();
                    String movieName = movieDetails.get("name").getAsString();
                    String movieReleaseDate = movieDetails.get("release_date").getAsString();
                    // A new SimpleDateFormat is created on every call, so no parser is shared
                    // across threads. For example, "2021-07-15" becomes the year "2021"; an empty
                    // or unreadable date gives no year.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        date = simpleDateFormat.parse(movieReleaseDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        date = null;
                    }
                    String movieYear = date == null ? "" : new SimpleDateFormat("yyyy").format(date);
                    String moviePoster = movieDetails.get("poster").getAsString();
                    int movieType = movieDetails.get("type").getAsInt();
                    // Only status 1 adds the item; any other status, e.g. 0, still rebuilds the
                    // adapter over the unchanged list.
                    if (movieDetails.get("status").getAsInt() == 1) {
                        favorites.favorites.add(new ContentItem(movieId, movieType, movieName, movieYear, moviePoster, this.contentType));
                    }
                    // A new adapter over the full shared list replaces the old one on each
                    // response, so items added by earlier responses stay shown.
                    favorites.adapter = new ContentAdapter(favorites.self, favorites.favorites);
                    favorites.recyclerView.setLayoutManager(new GridLayoutManager(favorites.self, 3));
                    favorites.recyclerView.setAdapter(favorites.adapter);
                    // The first response to arrive stops the spinner, even while other details
                    // requests are still pending.
                    favorites.swipeRefresh.setRefreshing(false);
                    return;
                }
                favorites.swipeRefresh.setRefreshing(false);
                return;
            // Repeats the movie steps field for field under series names; keep both branches in
            // step when changing the parsing or the status rule.
            default:
                int seriesState = Favorites.state;
                if (!response.equals("No Data Avaliable")) {
                    JsonObject seriesDetails = new Gson().fromJson(response, JsonObject.class);
                    int seriesId = seriesDetails.get("id").getAsInt();
                    String seriesName = seriesDetails.get("name").getAsString();
                    String seriesReleaseDate = seriesDetails.get("release_date").getAsString();
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        date = simpleDateFormat2.parse(seriesReleaseDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        date = null;
                    }
                    String seriesYear = date == null ? "" : new SimpleDateFormat("yyyy").format(date);
                    String seriesPoster = seriesDetails.get("poster").getAsString();
                    int seriesType = seriesDetails.get("type").getAsInt();
                    if (seriesDetails.get("status").getAsInt() == 1) {
                        favorites.favorites.add(new ContentItem(seriesId, seriesType, seriesName, seriesYear, seriesPoster, this.contentType));
                    }
                    favorites.adapter = new ContentAdapter(favorites.self, favorites.favorites);
                    favorites.recyclerView.setLayoutManager(new GridLayoutManager(favorites.self, 3));
                    favorites.recyclerView.setAdapter(favorites.adapter);
                    favorites.swipeRefresh.setRefreshing(false);
                    return;
                }
                favorites.swipeRefresh.setRefreshing(false);
                return;
        }
    }
}
