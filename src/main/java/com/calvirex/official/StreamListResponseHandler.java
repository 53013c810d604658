package com.calvirex.official;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CloseClickListener;
import adapter.MovieCatalog;
import app.adapter.StreamChoice;
import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.QualityUtils;
import com.calvirex.official.utils.SimpleCallback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import http.ResponseListener;
import models.MovieStream;
import models.TokenExpiredDialog;
import app.ui.CustomSnackbar;

import j$.util.Objects;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class StreamListResponseHandler implements ResponseListener, SimpleCallback {

    public final int          kind;
    public final MovieDetails details;
    public final int          index;

    public StreamListResponseHandler(MovieDetails details, int index, int kind) {
        this.kind    = kind;
        this.details = details;
        this.index   = index;
    }

    @Override public void invoke() {
        details.fetchStreams(index);
    }

    @Override public void onResponse(String response) {
        switch (kind) {
        case 0: { // movie stream-list response
            MovieDetails this_ = details;
            int id     = index;
            try {
                if (response.equals("No Data Available")){
                    CustomSnackbar snackbar = CustomSnackbar.make(this_.rootView, -1, "No Stream Available!");
                    snackbar.setAction("Close", new CloseClickListener(1));
                    snackbar.enqueue();
                    return;
                }
                JsonArray movieData = (JsonArray) new Gson().a(response, JsonArray.class);
                ArrayList<MovieStream> collectedStreams = new ArrayList<>();
                for (Object streamNode : movieData.a) {
                    JsonObject obj2 = ((JsonElement) streamNode).c();
                    if (obj2.e("status").b() == 1) {
                        MovieStream item = new MovieStream();
                        item.id = obj2.e("id").b();
                        item.name = obj2.e("name").d();
                        item.size = obj2.e("size").d();
                        item.quality = obj2.e("quality").d();
                        obj2.e("movie_id").b();
                        item.url = obj2.e("url").d();
                        item.type = obj2.e("type").d();
                        item.skipAvailable = obj2.e("skip_available").b();
                        item.introStart = obj2.e("intro_start").d();
                        item.introEnd = obj2.e("intro_end").d();
                        item.linkType = obj2.e("link_type").b();
                        item.drmUuid = obj2.e("drm_uuid") instanceof JsonNull ? "" : obj2.e("drm_uuid").d();
                        item.drmLicenseUri = obj2.e("drm_license_uri") instanceof JsonNull ? "" : obj2.e("drm_license_uri").d();
                        collectedStreams.add(item);
                    }
                }
                // Adapter for the stream list
                MovieCatalog streamCatalog = new MovieCatalog();
                streamCatalog.itemId = id;
                streamCatalog.activity = this_.activity;
                streamCatalog.streams = collectedStreams;
                streamCatalog.streamFlag = this_.streamFlag;
                // Check for saved quality preference
                Context context = this_.activity;
                int savedQuality = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("playback_quality", 0);
                
                if (savedQuality != 0 && !collectedStreams.isEmpty()) {
                    // Convert MovieStreams to StreamChoices for quality matching
                    ArrayList<StreamChoice> choices = new ArrayList<>();
                    for (MovieStream s : collectedStreams) {
                        Objects.requireNonNull(s);
                        choices.add(new StreamChoice(s, 2));
                    }
                    StreamChoice selected = QualityUtils.findClosestQuality(choices, savedQuality);
                    
                    if (selected != null) {
                        // Find the matching MovieStream
                        for (MovieStream s : collectedStreams) {
                            if (s.name.equals(selected.getName())) {
                                // Start the stream at that quality
                                this_.playStream(id, s);
                                return; // Skip building the catalog UI
                            }
                        }
                    }
                }
                RecyclerView videoListView = (RecyclerView) this_.findViewById(R.id.stream_listing);
                videoListView.setLayoutManager(new GridLayoutManager(1));
                videoListView.setAdapter(streamCatalog);
                this_.showStreamList(true);
            } finally {
                this_.loader.setLoading(false);
            }
            break; }

        default: { // status response before fetching the streams
            MovieDetails this_ = details;
            int id     = index;
            try {
                JSONObject jObj = new JSONObject(response);
                boolean   status  = jObj.optBoolean("status", false);
                String    message = jObj.optString("message");
                if (status) {
                    HashUtils.execute(0, 0, this_.activity, new StreamListResponseHandler(this_, id, 2), true);
                } else if ("Token has expired.".equals(message)) {
                    TokenExpiredDialog tokenDialog =
                            new TokenExpiredDialog(this_.activity);
                    tokenDialog.show();
                } else {
                    Toast.makeText(this_.activity, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException err) {
                err.printStackTrace();
            } finally {
                this_.loader.setLoading(false);
            }
            break; }
        }
    }
}
