/*
 * Turns a genre's content list reply into a three-column grid on a GenreDetails screen, and serves
 * that screen's pull-to-refresh by reloading the same genre. onRefresh calls loadContentsByGenre,
 * whose reply comes back to onResponse or onErrorResponse, and both end by stopping the refresh
 * spinner. parseContents is static and shared with other screens, so it needs only a Context and
 * the raw reply text.
 */
package com.calvirex.official;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.adapter.ContentAdapter3;
import app.model.ContentResult;
import viewmodel.ContentPagesViewModel;

/**
 * GenreDetails' reply, error and pull-to-refresh listener. The reply lists the genre's movies and
 * web series (status 1 only) in a three-column grid that opens each by its content type; "No Data
 * Avaliable" shows the grid empty. An error only stops the refresh spinner.
 */
public final class GenreListener implements Response.Listener<String>, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener {
    public final GenreDetails activity;

    public GenreListener(GenreDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Reloads by the genre name the screen already holds; the new reply replaces the grid's
        // adapter in onResponse rather than adding to it.
        this.activity.loadContentsByGenre(this.activity.genreName);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResponse(String response) {
        GenreDetails activity = this.activity;
        ArrayList<ContentResult> items = parseContents(activity, response);
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // A fresh layout manager and adapter on every reply, so a refresh shows the new list in
        // full; an empty list leaves an empty grid.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(new ContentAdapter3(activity, 3, items));
        // The spinner stops only after the grid is set, on success as on error.
        activity.refreshLayout.setRefreshing(false);
    }

    /**
     * The titles with status 1 of a content list ("No Data Avaliable" gives none), each with its
     * custom tag or the default tag colours; also networkDetailsActivity's list.
     */
    public static ArrayList<ContentResult> parseContents(Context context, String response) {
        ArrayList<ContentResult> items = new ArrayList<>();
        // The server sends this exact text instead of a JSON array when nothing matches; any other
        // text is parsed as an array, and a reply that is not one ends in an exception here.
        if (!response.equals("No Data Avaliable")) {
            for (JsonElement element : new Gson().fromJson(response, JsonArray.class)) {
                JsonObject object = element.getAsJsonObject();
                // Anything but status 1 is skipped; a missing status key makes get return null and
                // the call throw.
                if (object.get("status").getAsInt() != 1) {
                    continue;
                }
                String releaseDate = object.get("release_date").getAsString();
                // An empty release date stays empty; only a non-empty one goes through formatDate.
                if (!releaseDate.equals("")) {
                    releaseDate = com.calvirex.official.utils.HashUtils.formatDate(releaseDate);
                }
                // tag holds three strings, passed in order as the last three ContentResult
                // arguments.
                String[] tag = ContentPagesViewModel.tagOf(context, object);
                items.add(new ContentResult(object.get("id").getAsInt(), object.get("type").getAsInt(), object.get("name").getAsString(), releaseDate, object.get("poster").getAsString(), object.get("content_type").getAsInt(), tag[0], tag[1], tag[2]));
            }
        }
        return items;
    }
}
