/*
 * Turns the server's episode list for one season into Episode objects and shows them in the
 * activity's episode RecyclerView. Each reply builds a new episodeList and a new EpisodeAdapter
 * and stores both on the activity, so a later reply replaces an earlier one. A "No Data Avaliable"
 * reply instead empties an existing list. Activity fields such as title, banner, poster,
 * seriesType and episodeItemType feed the episodes and the layout.
 */
package com.calvirex.official;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.adapter.EpisodeAdapter;
import app.config.AppConfig;
import app.model.Episode;

public final class WebSeriesEpisodesCallback implements Response.Listener<String> {
    public final WebSeriesDetails activity;
    /**
     * extra becomes the adapter's episodeTitle, index is passed to every Episode, and category
     * becomes each episode's season numbers.
     */
    public final String extra;
    public final int index;
    public final int category;

    public WebSeriesEpisodesCallback(WebSeriesDetails webSeriesDetails, int index, int category, String extra) {
        this.activity = webSeriesDetails;
        this.index = index;
        this.category = category;
        this.extra = extra;
    }

    @Override
    public final void onResponse(String response) {
        // Reads the class constant; the value is not used.
        int defaultInt = WebSeriesDetails.DEFAULT_INT;
        WebSeriesDetails webSeriesDetails = this.activity;
        // A reply that arrives after the activity is finishing or destroyed is dropped, so no
        // views of a closed screen are touched.
        if (!webSeriesDetails.isFinishing() && !webSeriesDetails.isDestroyed()) {
            // The marker text is matched exactly, spelling included. Any other reply is parsed as
            // a JSON array and must be one.
            if (!response.equals("No Data Avaliable")) {
                JsonArray jsonArray = new Gson().fromJson(response, JsonArray.class);
                webSeriesDetails.episodeList = new ArrayList();
                int index = 0;
                while (index < jsonArray.size()) {
                    int id;
                    int status;
                    int type;
                    int seasonId;
                    int skipIntro;
                    int downloadable;
                    String source;
                    String episodeName;
                    String url;
                    String introStart;
                    String introEnd;
                    String episodeImage;
                    String episodeDescription;
                    // Every item must be an object with all these keys present and non-null. A
                    // missing key makes get return null, and a JSON null makes the getAs call
                    // throw; either stops the loop before the adapter is set.
                    JsonObject item = jsonArray.get(index).getAsJsonObject();
                    id = item.get("id").getAsInt();
                    episodeName = item.get("Episoade_Name").getAsString();
                    episodeImage = item.get("episoade_image").getAsString();
                    episodeDescription = item.get("episoade_description").getAsString();
                    seasonId = item.get("season_id").getAsInt();
                    downloadable = item.get("downloadable").getAsInt();
                    status = item.get("status").getAsInt();
                    type = item.get("type").getAsInt();
                    source = item.get("source").getAsString();
                    url = item.get("url").getAsString();
                    skipIntro = item.get("skip_available").getAsInt();
                    introStart = item.get("intro_start").getAsString();
                    introEnd = item.get("intro_end").getAsString();
                    if (!(item.get("drm_uuid") instanceof JsonNull)) {
                        item.get("drm_uuid").getAsString();
                    }
                    if (!(item.get("drm_license_uri") instanceof JsonNull)) {
                        item.get("drm_license_uri").getAsString();
                    }
                    // A non-zero seriesType overrides the type sent by the server.
                    type = webSeriesDetails.seriesType == 0 ? type : webSeriesDetails.seriesType == 1 ? 0 : webSeriesDetails.seriesType == 2 ? 1 : 0;
                    // Only items with status 1 are listed and the others are skipped, so list
                    // positions can differ from array positions.
                    if (status == 1) {
                        Episode episode;
                        // With an empty image string, the series banner (kept in the activity's
                        // banner) is passed in the image position instead.
                        if (!episodeImage.equals("")) {
                            episode = new Episode(id, webSeriesDetails.title, episodeName, episodeImage, episodeDescription, seasonId, downloadable, type, source, url, skipIntro, introStart, introEnd, webSeriesDetails.isPremium, webSeriesDetails.accountId, this.index);
                        } else {
                            episode = new Episode(id, webSeriesDetails.title, episodeName, webSeriesDetails.banner, episodeDescription, seasonId, downloadable, type, source, url, skipIntro, introStart, introEnd, webSeriesDetails.isPremium, webSeriesDetails.accountId, this.index);
                        }
                        // All three season fields take the category; for example, category 2 sets
                        // seasonOrder, season and seasonNumber to 2.
                        episode.seasonOrder = this.category;
                        episode.season = episode.seasonNumber = this.category;
                        webSeriesDetails.episodeList.add(episode);
                    }
                    index++;
                }
                final RecyclerView recyclerView = (RecyclerView) webSeriesDetails.findViewById(R.id.episodeRecyclerview);

                if (AppConfig.hideAllEpisodes) {
                    webSeriesDetails.findViewById(R.id.allEpisodesBtn).setVisibility(View.GONE);
                } else {
                    webSeriesDetails.findViewById(R.id.allEpisodesBtn).setVisibility(View.VISIBLE);
                }

                // The adapter's activity and listener are both taken from the activity's own
                // activity field.
                WebSeriesDetails detailsActivity = webSeriesDetails.activity;
                EpisodeAdapter episodeAdapter = new EpisodeAdapter();
                episodeAdapter.loaded = false;
                episodeAdapter.bound = false;
                episodeAdapter.expanded = false;
                episodeAdapter.activity = detailsActivity;
                episodeAdapter.listener = detailsActivity;
                episodeAdapter.rootView = webSeriesDetails.rootLayout;
                episodeAdapter.episodes = webSeriesDetails.episodeList;
                episodeAdapter.posterUrl = webSeriesDetails.poster;
                episodeAdapter.title = webSeriesDetails.title;
                episodeAdapter.episodeTitle = this.extra;
                webSeriesDetails.episodeAdapter = episodeAdapter;
                final int itemType = webSeriesDetails.episodeItemType;
                // Item type 1 gives a single horizontal row; 0 and any other value give one
                // vertical column.
                if (itemType != 0) {
                    if (itemType != 1) {
                        recyclerView.setLayoutManager(new GridLayoutManager(webSeriesDetails, 1));
                    } else {
                        recyclerView.setLayoutManager(new GridLayoutManager(webSeriesDetails, 1, RecyclerView.HORIZONTAL, false));
                    }
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(webSeriesDetails, 1));
                }
                recyclerView.setAdapter(webSeriesDetails.episodeAdapter);
            } else if (webSeriesDetails.episodeList != null && webSeriesDetails.episodeAdapter != null) {
                webSeriesDetails.episodeList.clear();
                webSeriesDetails.episodeAdapter.notifyDataSetChanged();
            }
        }
    }
}
