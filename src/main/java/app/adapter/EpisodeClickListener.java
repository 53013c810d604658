/*
 * Reacts to taps on an episode row, with action 0 for playing and any other action for
 * downloading. Playback reads the global access mode and the tapped Episode's premium and
 * accessible flags. It then either opens EmbedPlayer with the episode URL, hands a built title to
 * EpisodeAdapter.playEpisode, or shows the subscription prompt. Download first registers the
 * device once per adapter: unregistered adapters send a registration request whose listener marks
 * the adapter registered and chains the link request, while registered ones go straight to
 * loadDownloadLinks.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.config.AppConfig;
import app.model.Episode;
import network.NetworkManager;
import app.util.CommonUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.calvirex.official.EmbedPlayer;
import com.calvirex.official.WebSeriesDetails;
import com.calvirex.official.utils.HashUtils;

import java.util.ArrayList;

public final class EpisodeClickListener implements View.OnClickListener {
    public final int action;

    /**
     * Supplies the activity, the episode list, the loader and the registration flag; position
     * indexes its episodes list.
     */
    public final EpisodeAdapter presenter;

    public final int position;

    public EpisodeClickListener(EpisodeAdapter episodeAdapter, int position, int action) {
        this.action = action;
        this.presenter = episodeAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Access mode 0: premium episodes need access, 1: every episode is open, 2: every episode needs access
                int mode = AppConfig.accessMode;
                EpisodeAdapter adapter = this.presenter;
                WebSeriesDetails activity = adapter.activity;
                ArrayList episodes = adapter.episodes;
                // Index into the adapter's list; it also numbers the episode in the title, so the
                // number follows list order rather than any field of Episode.
                int index = this.position;
                if (mode == 0) {
                    // Only premium episodes (premium == 1) need the accessible flag in this mode;
                    // any other value plays without a check.
                    if (((Episode) episodes.get(index)).premium == 1) {
                        if (((Episode) episodes.get(index)).accessible) {
                            // Embed sources open in a separate player activity with only the URL
                            // passed; other sources play through the adapter.
                            if (((Episode) episodes.get(index)).source.equals("Embed")) {
                                Intent intent = new Intent(activity, EmbedPlayer.class);
                                intent.putExtra("url", ((Episode) episodes.get(index)).url);
                                activity.startActivity(intent);
                            } else {
                                // Example: season 1 at index 2 with title Pilot gives S1:E3
                                // "Pilot".
                                String title = CommonUtils.concat(new StringBuilder("S").append(((Episode) episodes.get(index)).season)
                                        .append(":E").append(index + 1).append(" \""), ((Episode) episodes.get(index)).title, "\"");
                                adapter.playEpisode(((Episode) episodes.get(index)).id, ((Episode) episodes.get(index)).seriesId,
                                        ((Episode) episodes.get(index)).accessible, ((Episode) episodes.get(index)).linkId, index, title);
                            }
                        } else {
                            HashUtils.showSubscriptionRequired(activity);
                        }
                    } else if (((Episode) episodes.get(index)).source.equals("Embed")) {
                        Intent intent = new Intent(activity, EmbedPlayer.class);
                        intent.putExtra("url", ((Episode) episodes.get(index)).url);
                        activity.startActivity(intent);
                    } else {
                        String title = CommonUtils.concat(new StringBuilder("S").append(((Episode) episodes.get(index)).season)
                                .append(":E").append(index + 1).append(" \""), ((Episode) episodes.get(index)).title, "\"");
                        adapter.playEpisode(((Episode) episodes.get(index)).id, ((Episode) episodes.get(index)).seriesId,
                                ((Episode) episodes.get(index)).accessible, ((Episode) episodes.get(index)).linkId, index, title);
                    }
                } else if (mode == 1) {
                    if (((Episode) episodes.get(index)).source.equals("Embed")) {
                        Intent intent = new Intent(activity, EmbedPlayer.class);
                        intent.putExtra("url", ((Episode) episodes.get(index)).url);
                        activity.startActivity(intent);
                    } else {
                        String title = CommonUtils.concat(new StringBuilder("S").append(((Episode) episodes.get(index)).season)
                                .append(":E").append(index + 1).append(" \""), ((Episode) episodes.get(index)).title, "\"");
                        adapter.playEpisode(((Episode) episodes.get(index)).id, ((Episode) episodes.get(index)).seriesId,
                                ((Episode) episodes.get(index)).accessible, ((Episode) episodes.get(index)).linkId, index, title);
                    }
                } else if (mode == 2) {
                    // The premium flag is not read in this mode; only accessible decides.
                    if (((Episode) episodes.get(index)).accessible) {
                        if (((Episode) episodes.get(index)).source.equals("Embed")) {
                            Intent intent = new Intent(activity, EmbedPlayer.class);
                            intent.putExtra("url", ((Episode) episodes.get(index)).url);
                            activity.startActivity(intent);
                        } else {
                            String title = CommonUtils.concat(new StringBuilder("S").append(((Episode) episodes.get(index)).season)
                                    .append(":E").append(index + 1).append(" \""), ((Episode) episodes.get(index)).title, "\"");
                            adapter.playEpisode(((Episode) episodes.get(index)).id, ((Episode) episodes.get(index)).seriesId,
                                    ((Episode) episodes.get(index)).accessible, ((Episode) episodes.get(index)).linkId, index, title);
                        }
                    } else {
                        HashUtils.showSubscriptionRequired(activity);
                    }
                }
                return;
            }
            default: {
                EpisodeAdapter adapter = this.presenter;
                // Runs before either branch so the download state is prepared and reset even when
                // registration is still needed.
                HashUtils.prepareDownload(adapter.context);
                adapter.resetDownloadState();
                boolean registered = adapter.deviceRegistered;
                int index = this.position;
                // The flag is set by EpisodesResponseListener once registration succeeds, so later
                // taps on this adapter skip the registration request.
                if (registered) {
                    adapter.loadDownloadLinks(index);
                } else {
                    // Turned off by whichever listener ends the chain, ErrorResponseListener or
                    // the response listeners after it.
                    adapter.loader.setLoading(true);
                    Episode episode = adapter.episodes.get(index);
                    String deviceId = HashUtils.getDeviceId(adapter.context);
                    // The device id is appended to the registration endpoint as the end of the GET
                    // path.
                    String url = CommonUtils.concat(new StringBuilder(), AppConfig.registerDeviceEndpoint, deviceId);
                    RequestQueue queue = NetworkManager.getRequestQueue(adapter.context);
                    // The device id is passed as the listener's key, so the link request that
                    // follows on success also ends with it; ErrorResponseListener action 2 reports
                    // a failed registration.
                    StringRequest request = new ApiKeyRequest(Request.Method.GET, url,
                            new EpisodesResponseListener(adapter, deviceId, episode, index, queue),
                            new ErrorResponseListener(adapter, 2), 1);
                    // Allows 50000 ms per attempt and up to 5 retries with the default backoff
                    // multiplier.
                    request.setRetryPolicy(new DefaultRetryPolicy(50000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(request);
                }
                return;
            }
        }
    }
}
