/*
 * Builds the live TV screen from two independent GET requests: the genre list, handled by
 * ResponseCallback kind 6, and the full channel list, handled by showChannels. The replies may
 * arrive in either order and fill different lists. parseChannels is static and shared with the
 * genre channel screen; it turns the raw reply into LiveChannelItem objects and stamps each with
 * the tvMode read in onCreate.
 */
package com.calvirex.official;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.adapter.ApiKeyRequest;
import app.adapter.MultiViewAdapter;
import app.callbacks.ResponseCallback;
import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import com.calvirex.official.utils.MonitorActivity;
import model.LiveChannelItem;
import network.NetworkManager;

/**
 * Live TV: the live genres row (ResponseCallback 6, MultiViewAdapter 4; a genre opens its
 * channels), every active channel in a two-column grid (MultiViewAdapter 2; a channel plays
 * through getLiveTVDetails), the search button (LiveTvClickListener 0) and the options dialog
 * (LiveTvClickListener 1).
 */
public class LiveTv extends MonitorActivity {
    public static int DEFAULT_INT;
    public static int sortOrder;
    // The live genres row; channelLayout is its section, hidden when there are no genres.
    public RecyclerView recyclerView;
    public View channelLayout;
    public RecyclerView channelsView;
    public boolean tvMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screenshot blocking, when configured, is applied before the layout is set.
        if (AppConfig.flagSecure) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_live_tv);
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        this.tvMode = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

        this.channelLayout = findViewById(R.id.live_genres_section);
        this.recyclerView = findViewById(R.id.live_genres_list);
        this.channelsView = findViewById(R.id.live_channels_list);
        findViewById(R.id.live_search_button).setOnClickListener(new LiveTvClickListener(this, 0));
        findViewById(R.id.live_options_button).setOnClickListener(new LiveTvClickListener(this, 1));

        // Both requests use ErrorHandler kind 23 and complete on their own, so a failure of one
        // still leaves the other list filled.
        NetworkManager.getRequestQueue(this).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getLiveTvGenreList",
                new ResponseCallback(this, new ArrayList(), 6), new ErrorHandler(23), 15));
        NetworkManager.getRequestQueue(this).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getAllLiveTV",
                this::showChannels, new ErrorHandler(23), 15));
    }

    /** The getAllLiveTV reply: the active channels in a two-column grid. */
    public final void showChannels(String response) {
        // Each reply replaces the grid's adapter; an empty list shows an empty grid.
        this.channelsView.setLayoutManager(new GridLayoutManager(this, 2));
        this.channelsView.setAdapter(new MultiViewAdapter(this, 2, parseChannels(response, this.tvMode)));
    }

    /**
     * The channels with status 1 of a live channel list ("No Data Avaliable" gives none). Every
     * key read must be present; a JSON null DRM value becomes "".
     */
    public static ArrayList<LiveChannelItem> parseChannels(String response, boolean tvMode) {
        ArrayList<LiveChannelItem> channels = new ArrayList<>();
        // This exact text is the server's empty reply; any other text must be a JSON array or Gson
        // throws.
        if (response.equals("No Data Avaliable")) {
            return channels;
        }
        for (JsonElement element : new Gson().fromJson(response, JsonArray.class)) {
            JsonObject obj = element.getAsJsonObject();
            // Channels whose status is anything but 1 are dropped.
            if (obj.get("status").getAsInt() != 1) {
                continue;
            }
            // A key present with a null value is a JsonNull element, not a Java null, and
            // getAsString on it would throw, so it is checked first.
            String drmUuid = obj.get("drm_uuid") instanceof JsonNull ? "" : obj.get("drm_uuid").getAsString();
            String drmLicenseUri = obj.get("drm_license_uri") instanceof JsonNull ? "" : obj.get("drm_license_uri").getAsString();
            // Numeric fields are read with getAsInt, so a non-numeric value in any of them throws
            // and ends the whole parse.
            channels.add(new LiveChannelItem(obj.get("id").getAsInt(), obj.get("name").getAsString(), obj.get("banner").getAsString(),
                    obj.get("stream_type").getAsString(), obj.get("url").getAsString(), obj.get("content_type").getAsInt(),
                    obj.get("type").getAsInt(), tvMode, drmUuid, drmLicenseUri));
        }
        return channels;
    }
}
