package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.calvirex.official.R;
import com.calvirex.official.WebSeriesDetails;
import com.calvirex.official.utils.DownloadTarget;
import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.LoadingDialog;

import app.config.AppConfig;
import app.model.Episode;
import network.NetworkManager;

import java.net.URLEncoder;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

// Adapter for displaying episodes of a series season in a RecyclerView
public final class EpisodeAdapter extends RecyclerView.Adapter {

    // Subscription plan flags
    public boolean plan1Active;
    /**
     * Flags are changed only by loadSubscription, and only as it reads each character of the
     * stored string.
     */
    public boolean plan2Active;
    public boolean plan3Active;

    // Overrides used when building download entries; empty values fall back to the episode's data
    public String title;
    public String posterUrl;
    public String episodeTitle;

    // Data structures
    public ArrayList<Episode> episodes;

    // Context references
    public WebSeriesDetails activity;
    public View rootView;
    public Context context;

    // UI helper
    public LoadingDialog loader;

    // Set by WebSeriesEpisodesCallback when it builds the list: three state flags (all false then)
    // and the screen again, as the listener of the list.
    public boolean loaded;
    public boolean bound;
    public boolean expanded;
    public WebSeriesDetails listener;

    // Downloads: set once this device was registered for downloads (EpisodesResponseListener), so
    // later downloads only verify the token; isPremium is the paid plan (plan 2) loadSubscription
    // reads.
    public boolean deviceRegistered;
    public boolean isPremium;

    /**
     * A flag set by an earlier call stays true unless a character outside 1–3 appears. This method
     * needs context, which is first set in onCreateViewHolder.
     */
    public void loadSubscription() {
        // Retrieves the user's subscription plan from shared preferences
        // Each digit in the subscription string corresponds to a different plan level
        SharedPreferences sharedPreferences = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        // A missing preference becomes the text "null". None of its letters is a digit 1–3, so all
        // three flags end up false.
        String subscriptionPlan = String.valueOf(sharedPreferences.getString("subscription_type", null));

        // Order matters: Character.digit gives -1 for non-digits, and any value other than 1, 2 or
        // 3 clears all flags. Only digits after the last such character count. For example, "13"
        // sets plan1 and plan3, while "1x3" leaves only plan3.
        for (int i = 0; i < subscriptionPlan.length(); i++) {
            int digit = Character.digit(subscriptionPlan.charAt(i), 10);
            if (digit == 1) {
                plan1Active = true;
            } else if (digit == 2) {
                plan2Active = true;
            } else if (digit == 3) {
                plan3Active = true;
            } else {
                plan1Active = false;
                plan2Active = false;
                plan3Active = false;
            }
        }
        isPremium = plan2Active;
    }

    // Returns the total number of episodes in the list
    @Override
    public final int getItemCount() {
        return episodes.size();
    }

    // Binds an episode to its ViewHolder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeViewHolder2 episodeHolder = (EpisodeViewHolder2) holder;

        Episode episode = episodes.get(position);

        // Loads the episode thumbnail with optional image proxy support
        if (AppConfig.hideImages) {
            // context is read through the holder's adapter, which is this adapter. It is assigned
            // in onCreateViewHolder, so it is set before any bind.
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(episodeHolder.adapter.context);
            com.bumptech.glide.RequestBuilder request = requestManager.load(R.drawable.placeholder_wide);
            com.bumptech.glide.RequestBuilder requestWithPlaceholder = (com.bumptech.glide.RequestBuilder) request.placeholder(R.drawable.placeholder_wide);
            requestWithPlaceholder.into(episodeHolder.thumbnail);
        } else if (AppConfig.useImageProxy) {
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(episodeHolder.adapter.context);
            StringBuilder urlBuilder = new StringBuilder();
            String proxyUrl = AppConfig.apiUrl + "/imageProxy/";
            // The prepared URL is form-encoded so it fits as a single path segment after
            // /imageProxy/. For example, "/" becomes "%2F" and a space becomes "+".
            String imageUrl = HashUtils.prepareProxyUrl(episode.imageUrl);
            String encodedImageUrl;
            try {
                String encodeType = StandardCharsets.UTF_8.toString();
                encodedImageUrl = URLEncoder.encode(imageUrl, encodeType);
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this branch is not expected to run; it only
                // satisfies the checked exception.
                throw new RuntimeException(e.getCause());
            }
            String fullUrl = urlBuilder.append(proxyUrl).append(encodedImageUrl).toString();
            com.bumptech.glide.RequestBuilder request = requestManager.load(fullUrl);
            com.bumptech.glide.RequestBuilder requestWithPlaceholder = (com.bumptech.glide.RequestBuilder) request.placeholder(R.drawable.placeholder_poster);
            requestWithPlaceholder.into(episodeHolder.thumbnail);
        } else {
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(episodeHolder.adapter.context);
            com.bumptech.glide.RequestBuilder request = requestManager.load(episode.imageUrl);
            com.bumptech.glide.RequestBuilder requestWithPlaceholder = (com.bumptech.glide.RequestBuilder) request.placeholder(R.drawable.placeholder_poster);
            requestWithPlaceholder.into(episodeHolder.thumbnail);
        }

        // Formats and displays the episode title
        Episode episodeData = episodes.get(position);
        // The number is the holder's adapter position plus one, so the first row reads as episode
        // 1.
        String episodeTitle = episodeHolder.adapter.context.getString(R.string.episode_title_format, Integer.valueOf(episodeHolder.getAdapterPosition() + 1), episodeData.name);
        episodeHolder.titleView.setText(episodeTitle);

        // Sets the episode subtitle
        String subtitle = episodes.get(position).description;
        episodeHolder.subtitleView.setText(subtitle);

        // Shows the status icon when the episode's status is 1
        int status = episodes.get(position).status;
        ImageView statusIcon = episodeHolder.statusIcon;
        if (status == 1) {
            statusIcon.setVisibility(View.VISIBLE);
        } else {
            statusIcon.setVisibility(View.GONE);
        }

        Episode currentEpisode = episodes.get(position);
        int layoutMode = AppConfig.seriesPremiumMode;
        View actionsLayout = episodeHolder.actionsLayout;

        // Configures visibility of the actions view: 0 = per episode, 1 = hidden, 2 = always shown
        if (layoutMode == 0) {
            int actionsVisible = currentEpisode.premium;
            if (actionsVisible == 1) {
                actionsLayout.setVisibility(View.VISIBLE);
            } else {
                actionsLayout.setVisibility(View.GONE);
            }
        } else if (layoutMode == 1) {
            actionsLayout.setVisibility(View.GONE);
        } else if (layoutMode == 2) {
            actionsLayout.setVisibility(View.VISIBLE);
        }

        // Click listeners for episode card and status icon
        EpisodeClickListener cardClickListener = new EpisodeClickListener(this, position, 0);
        episodeHolder.card.setOnClickListener(cardClickListener);

        EpisodeClickListener iconClickListener = new EpisodeClickListener(this, position, 1);
        statusIcon.setOnClickListener(iconClickListener);
    }

    // Builds the download entry for the episode at the given position
    public final DownloadTarget createDownloadTarget(int position) {
        Episode episode = episodes.get(position);
        int episodeNumber = position + 1;
        String displayTitle = "Episode " + episodeNumber + ": " + episode.name;
        String poster = this.posterUrl;
        String image = poster == null || poster.isEmpty() ? episode.imageUrl : poster;
        String seriesTitle = this.title;
        String name = seriesTitle != null && !seriesTitle.isEmpty() ? seriesTitle : episode.seriesName;
        String subtitle = this.episodeTitle;
        // An empty episodeTitle falls back to the series name, not the episode name.
        String description = subtitle != null && !subtitle.isEmpty() ? subtitle : episode.seriesName;
        String targetId = "series_" + episode.contentId;
        return new DownloadTarget(targetId, name, image, "Episode", displayTitle, description,
                episode.imageUrl, episode.contentId, episode.seasonId, episodeNumber);
    }

    /** Closes what an earlier download attempt may have left open: the loader and the link lookup's wait dialog. */
    public final void resetDownloadState() {
        loader.setLoading(false);
        if (DownloadServerAdapter.loadingDialog != null) {
            DownloadServerAdapter.loadingDialog.dismiss();
        }
    }

    /**
     * A registered device's download of the episode at position: verifies the download token
     * (linkEndpoint + device id); DownloadLinksResponseListener 0 then checks the free-user limits
     * and asks the episode's download links.
     */
    public final void loadDownloadLinks(int position) {
        Episode episode = episodes.get(position);
        loader.setLoading(true);
        RequestQueue queue = NetworkManager.getRequestQueue(this.context);
        String url = AppConfig.linkEndpoint + HashUtils.getDeviceId(this.context);
        StringRequest request = new ApiKeyRequest(Request.Method.GET, url, new DownloadLinksResponseListener(this, episode, position, 0),
                new ErrorResponseListener(this, 0), 2);
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    // Requests the play links for the episode at the given position
    public final void requestPlayLinks(int position) {
        Episode episode = episodes.get(position);
        loader.setLoading(true);

        RequestQueue queue = NetworkManager.getRequestQueue(this.context);

        // For example, id 12 and seriesId 3 give apiUrl followed by "getEpisodePlayLinks/12/3".
        String endpoint = AppConfig.apiUrl + "getEpisodePlayLinks/" + episode.id + "/" + episode.seriesId;

        DownloadLinksResponseListener success =
                new DownloadLinksResponseListener(this, episode, position, 1);
        ErrorResponseListener error =
                new ErrorResponseListener(this, 1);

        StringRequest request = new ApiKeyRequest(Request.Method.GET, endpoint, success, error, 3);
        // 50000 ms is 50 s. fetchEpisodeLinks uses the same timeout and count of 5.
        int timeoutMs = 50000;
        DefaultRetryPolicy retry =
                new DefaultRetryPolicy(timeoutMs, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retry);

        queue.add(request);
    }

    /**
     * Reloads the plan flags from preferences on every call, shows the loader, then requests the
     * links.
     */
    public final void playEpisode(
            int episodeId,
            int seriesId,
            boolean showLoader,
            int contentId,
            int listPosition,
            String playerTitle
    ) {
        loadSubscription();

        // Shows loading indicator while preparing playback
        loader.setLoading(true);

        if (plan1Active) {
            fetchEpisodeLinks(
                    episodeId,
                    seriesId,
                    showLoader,
                    contentId,
                    listPosition,
                    playerTitle
            );
        } else {
            fetchEpisodeLinks(
                    episodeId,
                    seriesId,
                    showLoader,
                    contentId,
                    listPosition,
                    playerTitle
            );
        }
    }

    // Fetches the play links for the given ids
    public final void fetchEpisodeLinks(
            int episodeId,
            int seriesId,
            boolean isPremium,
            int contentId,
            int listPosition,
            String playerTitle
    ) {
        // The loader is shown here as well, because this method is public and can be called
        // without playEpisode.
        loader.setLoading(true);

        RequestQueue queue = NetworkManager.getRequestQueue(this.context);

        // Endpoint for retrieving episode playback links
        String apiUrl = AppConfig.apiUrl + "getEpisodePlayLinks/" + episodeId + "/" + seriesId;

        // Request handler for parsing playback links
        DownloadGateCallback linkCallback =
                new DownloadGateCallback(
                        this,
                        listPosition,
                        contentId,
                        playerTitle,
                        isPremium
                );

        // Error listener for failed playback requests
        ErrorResponseListener errorListener =
                new ErrorResponseListener(this, 3);

        StringRequest request = new ApiKeyRequest(
                Request.Method.GET,
                apiUrl,
                linkCallback,
                errorListener,
                0
        );

        // Sets the retry policy
        int timeout = 50000;
        int retryCount = 5;
        DefaultRetryPolicy retryPolicy =
                new DefaultRetryPolicy(timeout, retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        request.setRetryPolicy(retryPolicy);

        queue.add(request);
    }

    // Creates and inflates the ViewHolder for each episode item
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is refreshed from the parent each time a holder is created. Binds and
        // loadSubscription read it, so none of them may run before the first holder exists.
        this.context = parent.getContext();

        View itemView = LayoutInflater.from(this.activity)
                .inflate(AppConfig.episodeItemLayout, parent, false);

        // A new dialog replaces the previous one for every holder created, and the request methods
        // use whichever was made last.
        loader = new LoadingDialog(this.activity);
        return new EpisodeViewHolder2(this, itemView);
    }
}
