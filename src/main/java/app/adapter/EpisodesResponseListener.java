/*
 * Handles two successful replies, choosing the branch by the constructor used. The EpisodeAdapter
 * constructor (action 0) reads a device registration reply, marks the adapter registered and
 * chains the download link request through DownloadLinksResponseListener. The WebSeriesDetails
 * constructor (action 1) reads a season reply, clears the shown episode list and requests that
 * season's episodes. Fields typed Object carry different values per action and are cast back in
 * onResponse.
 */
package app.adapter;

import android.widget.Toast;

import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import app.model.Episode;
import network.NetworkManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.calvirex.official.ApiRequest;
import com.calvirex.official.WebSeriesDetails;
import com.calvirex.official.WebSeriesEpisodesCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class EpisodesResponseListener implements Response.Listener<String> {
    public final int action;

    /**
     * The RequestQueue for action 0, the string handed to WebSeriesEpisodesCallback for action 1.
     */
    public final Object callbackHolder;
    /**
     * The Episode for action 0, the map of stored values keyed by seasonKey for action 1.
     */
    public final Object episodeOrMap;
    public final Object owner;

    public final int position;

    public EpisodesResponseListener(EpisodeAdapter owner, String seasonKey, Episode episode, int position, RequestQueue queue) {
        this.action = 0;
        this.owner = owner;
        this.seasonKey = seasonKey;
        this.episodeOrMap = episode;
        this.position = position;
        this.callbackHolder = queue;
    }

    public EpisodesResponseListener(WebSeriesDetails owner, HashMap map, String seasonKey, int position, String callback) {
        this.action = 1;
        this.owner = owner;
        this.episodeOrMap = map;
        this.seasonKey = seasonKey;
        this.position = position;
        this.callbackHolder = callback;
    }

    /**
     * The key appended to the link endpoint in action 0 and the map key in action 1;
     * EpisodeClickListener passes the device id here.
     */
    public final String seasonKey;

    @Override // com.android.volley.Response.Listener
    public final void onResponse(String response) {
        Object callback = this.callbackHolder;
        int position = this.position;
        String key = this.seasonKey;
        Object episodeOrMap = this.episodeOrMap;
        Object owner = this.owner;
        switch (this.action) {
            case 0:
                Episode episode = (Episode) episodeOrMap;
                RequestQueue queue = (RequestQueue) callback;
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) owner;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean("status", false);
                    String message = jsonObject.optString("message");
                    if (status) {
                        // Set before the link request is sent, so later taps skip registration
                        // even if that request then fails.
                        episodeAdapter.deviceRegistered = true;
                        String url = AppConfig.linkEndpoint + key;
                        // The chained request reuses the registration queue; its listeners clear
                        // the loader, so it stays on here.
                        StringRequest request = new ApiKeyRequest(Request.Method.GET, url, new DownloadLinksResponseListener(episodeAdapter, episode, position, 0), new ErrorResponseListener(episodeAdapter, 0), 2);
                        request.setRetryPolicy(new DefaultRetryPolicy(50000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(request);
                    } else {
                        episodeAdapter.loader.setLoading(false);
                        Toast.makeText(episodeAdapter.context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Nothing is chained after a parse error, so the loader is cleared here.
                    episodeAdapter.loader.setLoading(false);
                }
                return;
            default:
                int defaultValue = WebSeriesDetails.DEFAULT_INT;
                WebSeriesDetails webSeriesDetails = (WebSeriesDetails) owner;
                // Only this sentinel spelling is checked; the activity must still be alive, since
                // the reply can arrive after it closes.
                if (!response.equals("No Data Avaliable") && !webSeriesDetails.isFinishing() && !webSeriesDetails.isDestroyed()) {
                    // Any other reply must be a JSON object with an id; the season's id is used in
                    // the episodes URL.
                    int seasonId = new Gson().fromJson(response, JsonObject.class).get("id").getAsInt();
                    HashMap map = (HashMap) episodeOrMap;
                    // A missing key falls back to 1.
                    int storedValue = map.containsKey(key) ? ((Integer) map.get(key)).intValue() : 1;
                    ArrayList episodeList = webSeriesDetails.episodeList;
                    if (episodeList != null && webSeriesDetails.episodeAdapter != null) {
                        // Old episodes are cleared and the adapter notified before the request, so
                        // stale rows do not stay on screen meanwhile.
                        episodeList.clear();
                        webSeriesDetails.episodeAdapter.notifyDataSetChanged();
                    }
                    // Example: season id 42 and account id 7 give episodesEndpoint +
                    // "getEpisodes/42/7".
                    NetworkManager.getRequestQueue(webSeriesDetails)
                            .add(new ApiRequest(Request.Method.GET, AppConfig.episodesEndpoint + "getEpisodes/" + seasonId + "/" + webSeriesDetails.accountId,
                            new WebSeriesEpisodesCallback(webSeriesDetails, position, storedValue, (String) callback), new ErrorHandler(24), 10));
                }
                return;
        }
    }
}
