/*
 * Handles two steps of loading a movie's streams, chosen by kind. The default branch, for any kind
 * but 0, reads a JSON status reply and on success passes a new handler of kind 2 to
 * HashUtils.execute; that handler's invoke calls details.fetchStreams(index). Kind 0 parses the
 * stream list, keeps the active entries, and either plays the one closest to the saved quality or
 * lists them all in a RecyclerView. Both branches stop the details loader in finally, whatever the
 * outcome.
 */
package com.calvirex.official;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CloseClickListener;
import app.adapter.CatalogAdapter;
import app.adapter.StreamChoice;
import com.android.volley.Response;
import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.QualityUtils;
import com.calvirex.official.utils.SimpleCallback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import app.model.StreamItem;
import models.TokenExpiredDialog;
import app.ui.CustomSnackbar;

import java.util.Objects;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class StreamListResponseHandler implements Response.Listener<String>, SimpleCallback {

    public final int          kind;
    public final MovieDetails details;
    public final int          index;

    public StreamListResponseHandler(MovieDetails details, int index, int kind) {
        this.kind    = kind;
        this.details = details;
        this.index   = index;
    }

    /**
     * invoke ignores kind and always requests the streams for index.
     */
    @Override public void invoke() {
        details.fetchStreams(index);
    }

    @Override public void onResponse(String response) {
        switch (kind) {
        case 0: { // movie stream-list response
            MovieDetails this_ = details;
            int id     = index;
            try {
                // This plain-text reply is checked before JSON parsing. The early return still
                // runs the finally block, so the loader stops.
                if (response.equals("No Data Available")){
                    CustomSnackbar snackbar = CustomSnackbar.make(this_.rootView, CustomSnackbar.LENGTH_SHORT, "No Stream Available!");
                    snackbar.setAction("Close", new CloseClickListener(1));
                    snackbar.enqueue();
                    return;
                }
                // A reply that is not a JSON array makes Gson throw an unchecked exception; it is
                // not caught here and propagates after the finally block runs.
                JsonArray movieData = new Gson().fromJson(response, JsonArray.class);
                ArrayList<StreamItem> collectedStreams = new ArrayList<>();
                for (Object streamNode : movieData) {
                    JsonObject streamObject = ((JsonElement) streamNode).getAsJsonObject();
                    // Only entries whose status is 1 are kept. Every key read below must be
                    // present, because a missing key yields null from get and the following getAs
                    // call throws.
                    if (streamObject.get("status").getAsInt() == 1) {
                        StreamItem item = new StreamItem();
                        item.id = streamObject.get("id").getAsInt();
                        item.name = streamObject.get("name").getAsString();
                        item.size = streamObject.get("size").getAsString();
                        item.quality = streamObject.get("quality").getAsString();
                        streamObject.get("movie_id").getAsInt();
                        item.url = streamObject.get("url").getAsString();
                        item.type = streamObject.get("type").getAsString();
                        item.skipAvailable = streamObject.get("skip_available").getAsInt();
                        item.introStart = streamObject.get("intro_start").getAsString();
                        item.introEnd = streamObject.get("intro_end").getAsString();
                        item.linkType = streamObject.get("link_type").getAsInt();
                        // A JSON null in drm_uuid or drm_license_uri becomes an empty string.
                        item.drmUuid = streamObject.get("drm_uuid") instanceof JsonNull ? "" : streamObject.get("drm_uuid").getAsString();
                        item.drmLicenseUri = streamObject.get("drm_license_uri") instanceof JsonNull ? "" : streamObject.get("drm_license_uri").getAsString();
                        collectedStreams.add(item);
                    }
                }
                // Adapter for the stream list
                CatalogAdapter streamCatalog = new CatalogAdapter();
                streamCatalog.itemId = id;
                streamCatalog.activity = this_.activity;
                streamCatalog.streams = collectedStreams;
                streamCatalog.streamFlag = this_.streamFlag;
                // Check for saved quality preference
                Context context = this_.activity;
                // 0 means no saved preference, and it is also the default when the key is unset.
                int savedQuality = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("playback_quality", 0);
                
                // With no saved quality, or no active streams, the quality match is skipped and
                // the full list is shown.
                if (savedQuality != 0 && !collectedStreams.isEmpty()) {
                    // Convert MovieStreams to StreamChoices for quality matching
                    ArrayList<StreamChoice> choices = new ArrayList<>();
                    for (StreamItem s : collectedStreams) {
                        Objects.requireNonNull(s);
                        choices.add(new StreamChoice(s, 2));
                    }
                    StreamChoice selected = QualityUtils.findClosestQuality(choices, savedQuality);
                    
                    if (selected != null) {
                        // Find the matching MovieStream
                        for (StreamItem s : collectedStreams) {
                            // Streams are matched by name, so when several share a name the first
                            // one wins. If no name matches, the code falls through to the list
                            // view.
                            if (s.name.equals(selected.getName())) {
                                // Start the stream at that quality
                                this_.playStream(id, s);
                                // Returning here skips the list UI, and finally still stops the
                                // loader.
                                return; // Skip building the catalog UI
                            }
                        }
                    }
                }
                RecyclerView videoListView = (RecyclerView) this_.findViewById(R.id.stream_listing);
                // A grid with span count 1 lays the streams out in a single column.
                videoListView.setLayoutManager(new GridLayoutManager(videoListView.getContext(), 1));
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
                // A malformed status reply shows a generic toast instead of the server's message.
                err.printStackTrace();
                Toast.makeText(this_.activity, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            } finally {
                this_.loader.setLoading(false);
            }
            break; }
        }
    }
}
