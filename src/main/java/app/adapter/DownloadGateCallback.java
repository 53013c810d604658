/*
 * Decides what happens after a user asks to play or download an episode or movie. As a Volley
 * response listener, it turns a JSON list of stream sources into one of two outcomes: a direct
 * player launch for the saved preferred quality, or a dialog listing the sources. As a downloads
 * callback, it checks the current download queue and the cooldown windows kept in
 * SharedPreferences, then either runs the supplied callback or shows a restriction dialog with a
 * countdown. The two constructors fill the shared Object fields with different types, and each
 * entry point casts them for its own role, so an instance serves only the role its constructor set
 * up.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ContinueCallback;
import app.downloads.DownloadsCallback;
import app.model.StreamItem;
import app.ui.CustomSnackbar;

import com.android.volley.Response;
import com.calvirex.official.EmbedPlayer;
import com.calvirex.official.MovieDetails;
import com.calvirex.official.Player;
import com.calvirex.official.R;
import com.calvirex.official.utils.CancelTimerDismissListener;
import com.calvirex.official.utils.CancelTimerOnDismissListener;
import com.calvirex.official.utils.CountdownTextTimer;
import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.QualityUtils;
import com.calvirex.official.utils.SimpleCallback;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class DownloadGateCallback implements Response.Listener<String>, DownloadsCallback {
    /**
     * In the stream role this is handed to StreamSourceAdapter as downloadMode. In the download
     * role it selects the hourly movie limit instead of the per-season limit.
     */
    public final boolean isMovie;
    /**
     * Holds an EpisodeAdapter for onResponse or a Context for onDownloads. The casts throw
     * ClassCastException if the instance was built with the other constructor.
     */
    public final Object owner;
    /**
     * Holds the title String sent to the player in onResponse, or the SimpleCallback that
     * onDownloads runs once every restriction passes.
     */
    public final Object title;
    /**
     * onResponse uses this as the episode's index in adapter.episodes; onDownloads compares it
     * with the stored active_series_id.
     */
    public final int seriesId;
    /**
     * onResponse passes this to the player as contentID; onDownloads compares it with the stored
     * active_season_number.
     */
    public final int seasonNumber;

    /**
     * Sets up the download role: the context must be usable for dialogs and preferences, and the
     * callback is what runs when the download is allowed.
     */
    public DownloadGateCallback(int seriesId, int seasonNumber, Context context, SimpleCallback simpleCallback, boolean isMovie) {
        this.isMovie = isMovie;
        this.owner = context;
        this.title = simpleCallback;
        this.seriesId = seriesId;
        this.seasonNumber = seasonNumber;
    }

    @Override
    public final void onResponse(String response) {
        // Requires the EpisodeAdapter constructor. The adapter supplies the episode list, context,
        // activity, premium flag, root view and loader used below.
        EpisodeAdapter adapter = (EpisodeAdapter) this.owner;
        // The server answers with this exact text when there are no sources, and it is not JSON,
        // so it must be checked before parsing.
        if (!response.equals("No Data Avaliable")) {
            // Every element needs all the fields read below, and each must be non-null except
            // drm_uuid and drm_license_uri. Those two map JSON null to an empty string.
            JsonArray jsonArray = new Gson().fromJson(response, JsonArray.class);
            ArrayList<StreamItem> streams = new ArrayList<>();
            for (JsonElement element : jsonArray) {
                JsonObject object = element.getAsJsonObject();
                int id = object.get("id").getAsInt();
                String name = object.get("name").getAsString();
                String size = object.get("size").getAsString();
                String quality = object.get("quality").getAsString();
                object.get("episode_id").getAsInt();
                String url = object.get("url").getAsString();
                String type = object.get("type").getAsString();
                int status = object.get("status").getAsInt();
                int skipAvailable = object.get("skip_available").getAsInt();
                String introStart = object.get("intro_start").getAsString();
                String introEnd = object.get("intro_end").getAsString();
                int linkType = object.get("link_type").getAsInt();
                String drmLicenseUri = "";
                String drmUuid = object.get("drm_uuid").isJsonNull() ? "" : object.get("drm_uuid").getAsString();
                if (!object.get("drm_license_uri").isJsonNull()) {
                    drmLicenseUri = object.get("drm_license_uri").getAsString();
                }
                // Only active streams are offered
                if (status == 1) {
                    StreamItem item = new StreamItem();
                    item.id = id;
                    item.name = name;
                    item.size = size;
                    item.quality = quality;
                    item.url = url;
                    item.type = type;
                    item.skipAvailable = skipAvailable;
                    item.introStart = introStart;
                    item.introEnd = introEnd;
                    item.linkType = linkType;
                    item.drmUuid = drmUuid;
                    item.drmLicenseUri = drmLicenseUri;
                    streams.add(item);
                }
            }
            boolean nextAvailable;
            // True when another episode follows this one in the list. With 10 episodes, index 8
            // gives 9 < 10, which is true, while index 9 gives 10 < 10, which is false.
            if (this.seriesId + 1 < adapter.episodes.size()) {
                nextAvailable = true;
            } else {
                nextAvailable = false;
            }
            Context context = adapter.context;
            Pattern pattern = QualityUtils.QUALITY_PATTERN;
            // A stored value of 0, which is also the default when nothing was saved, means no
            // preferred quality, so the source dialog is shown.
            int preferredQuality = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("playback_quality", 0);
            int contentId = this.seasonNumber;
            String title = (String) this.title;
            // With a preferred quality set, play the matching stream directly
            if (preferredQuality != 0 && !streams.isEmpty()) {
                // Each stream is wrapped as a kind-0 StreamChoice so QualityUtils can compare
                // them. The winner is then mapped back to its StreamItem by name, so when two
                // streams share a name the first one in server order is played.
                ArrayList<StreamChoice> choices = new ArrayList<>();
                for (StreamItem item : streams) {
                    choices.add(new StreamChoice(item, 0));
                }
                StreamChoice preferred = QualityUtils.findClosestQuality(choices, preferredQuality);
                // If no choice is returned, or no stream name matches it, control falls through to
                // the source dialog.
                if (preferred != null) {
                    for (StreamItem item : streams) {
                        if (!item.name.equals(preferred.getName())) {
                            continue;
                        }
                        Context activity = adapter.activity;
                        // Sources with link type 1 are for premium users only. Other users get the
                        // subscription prompt and nothing is played.
                        if (item.linkType == 1 && !adapter.isPremium) {
                            HashUtils.showSubscriptionRequired(adapter.activity);
                        } else {
                            String type = item.type;
                            String url = item.url;
                            // Embed sources open in EmbedPlayer with just the URL, started without
                            // a result. Any other type goes to Player with the full set of extras,
                            // started for result on adapter.activity with request code 1.
                            if (type.equals("Embed")) {
                                Intent intent = new Intent(activity, EmbedPlayer.class);
                                intent.putExtra("url", url);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, Player.class);
                                intent.putExtra("contentID", contentId);
                                intent.putExtra("SourceID", item.id);
                                intent.putExtra("Content_Type", "WebSeries");
                                intent.putExtra("name", title);
                                intent.putExtra("source", type);
                                intent.putExtra("url", url);
                                intent.putExtra("DrmUuid", item.drmUuid);
                                intent.putExtra("DrmLicenseUri", item.drmLicenseUri);
                                intent.putExtra("skip_available", item.skipAvailable);
                                intent.putExtra("intro_start", item.introStart);
                                intent.putExtra("intro_end", item.introEnd);
                                // The next-episode flag is sent as the text Yes or No, not as a
                                // boolean, alongside the list index of this episode.
                                intent.putExtra("Next_Ep_Avilable", nextAvailable ? "Yes" : "No");
                                intent.putExtra("Current_List_Position", this.seriesId);
                                adapter.activity.startActivityForResult(intent, 1);
                            }
                        }
                        // This path hides the loader itself because it returns before the shared
                        // call at the end of the method.
                        adapter.loader.setVisible(false);
                        return;
                    }
                }
            }
            // This point is reached in three cases: there is no preference, no stream matches, or
            // the filtered list is empty. With no active streams at all, the dialog opens with an
            // empty list.
            Dialog dialog = new Dialog(adapter.context);
            dialog.setContentView(R.layout.dialog_stream_sources);
            RecyclerView recyclerView = dialog.findViewById(R.id.streamsRecyclerView);
            StreamSourceAdapter sourceAdapter = new StreamSourceAdapter();
            sourceAdapter.contentId = contentId;
            sourceAdapter.context = adapter.context;
            sourceAdapter.streams = streams;
            sourceAdapter.downloadMode = this.isMovie;
            sourceAdapter.nextAvailable = nextAvailable;
            sourceAdapter.name = title;
            sourceAdapter.listPosition = this.seriesId;
            // A one-column grid, so the sources are listed one per row.
            recyclerView.setLayoutManager(new GridLayoutManager(adapter.context, 1));
            recyclerView.setAdapter(sourceAdapter);
            dialog.show();
        } else {
            // The snackbar's Close action is attached through SnackbarAction before it is shown.
            CustomSnackbar snackbar = CustomSnackbar.make(adapter.rootView, CustomSnackbar.LENGTH_SHORT, "No Stream Avaliable!");
            snackbar.setAction("Close", new SnackbarAction(snackbar, 5));
            snackbar.show();
        }
        // Hides the loader after either the source dialog or the snackbar has been shown.
        adapter.loader.setVisible(false);
    }

    @Override
    public final void onDownloads(Object obj) {
        Iterator it = ((List) obj).iterator();
        boolean isMovie = this.isMovie;
        Context context = (Context) this.owner;
        // Only one download may run or wait in the queue at a time
        while (it.hasNext()) {
            Status status = ((DownloadInfo) it.next()).getStatus();
            if (status == Status.DOWNLOADING || status == Status.QUEUED) {
                // Both branches build the same Download in Progress dialog and differ only in the
                // number passed to DismissDialogListener. The first active download found ends the
                // method, so the callback is not run.
                if (isMovie) {
                    Dialog dialog = HashUtils.createDialog(context);
                    View view = LayoutInflater.from(context).inflate(R.layout.dialog_restriction, null);
                    dialog.setContentView(view);
                    ImageView iconView = view.findViewById(R.id.iconImageView);
                    TextView titleView = view.findViewById(R.id.titleTextView);
                    TextView messageView = view.findViewById(R.id.messageTextView);
                    MaterialButton primaryButton = view.findViewById(R.id.primaryButton);
                    MaterialButton secondaryButton = view.findViewById(R.id.secondaryButton);
                    iconView.setImageResource(R.drawable.ic_download_progress);
                    titleView.setText("Download in Progress");
                    messageView.setText("You can download only one item at a time.\nPlease wait until the current download finishes.");
                    secondaryButton.setText("Got it");
                    secondaryButton.setOnClickListener(new DismissDialogListener(dialog, 8));
                    HashUtils.setupActionButton(context, dialog, primaryButton, null);
                    dialog.show();
                    return;
                }
                Dialog dialog = HashUtils.createDialog(context);
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_restriction, null);
                dialog.setContentView(view);
                ImageView iconView = view.findViewById(R.id.iconImageView);
                TextView titleView = view.findViewById(R.id.titleTextView);
                TextView messageView = view.findViewById(R.id.messageTextView);
                MaterialButton primaryButton = view.findViewById(R.id.primaryButton);
                MaterialButton secondaryButton = view.findViewById(R.id.secondaryButton);
                iconView.setImageResource(R.drawable.ic_download_progress);
                titleView.setText("Download in Progress");
                messageView.setText("You can download only one item at a time.\nPlease wait until the current download finishes.");
                secondaryButton.setText("Got it");
                secondaryButton.setOnClickListener(new DismissDialogListener(dialog, 9));
                HashUtils.setupActionButton(context, dialog, primaryButton, null);
                dialog.show();
                return;
            }
        }
        // Cooldown state is kept in DownloadRestrictionsPrefs as absolute expiry times in
        // milliseconds. A missing expiry reads as 0, which is always in the past, so the first
        // request is allowed.
        long now = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("DownloadRestrictionsPrefs", Context.MODE_PRIVATE);
        SimpleCallback callback = (SimpleCallback) this.title;
        if (isMovie) {
            long cooldownExpiry = sharedPreferences.getLong("movie_cooldown_expiry", 0L);
            // Example: an expiry of 4,600,000 checked at now = 2,000,000 leaves 2,600,000 ms,
            // which the countdown starts from in the dialog.
            if (now < cooldownExpiry) {
                long remaining = cooldownExpiry - now;
                Dialog dialog = HashUtils.createDialog(context);
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_restriction, null);
                dialog.setContentView(view);
                ImageView iconView = view.findViewById(R.id.iconImageView);
                TextView titleView = view.findViewById(R.id.titleTextView);
                TextView messageView = view.findViewById(R.id.messageTextView);
                LinearLayout timerLayout = view.findViewById(R.id.timerLayout);
                TextView timerView = view.findViewById(R.id.timerTextView);
                LinearLayout buttonsLayout = view.findViewById(R.id.buttonsLayout);
                MaterialButton primaryButton = view.findViewById(R.id.primaryButton);
                MaterialButton secondaryButton = view.findViewById(R.id.secondaryButton);
                iconView.setImageResource(R.drawable.ic_download_restricted);
                titleView.setText("Download Limit Reached");
                messageView.setText("Free users can download only one movie every hour.\n\nNext movie download available in:");
                timerLayout.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.VISIBLE);
                CountdownTextTimer countdownTextTimer = new CountdownTextTimer(remaining, timerView, dialog, 0);
                CountDownTimer timer = countdownTextTimer.start();
                // The dialog's dismiss listener, the action button setup and the Wait button each
                // receive the running timer.
                dialog.setOnDismissListener(new CancelTimerOnDismissListener(timer, 1));
                HashUtils.setupActionButton(context, dialog, primaryButton, timer);
                secondaryButton.setText("Wait");
                secondaryButton.setOnClickListener(new CancelTimerDismissListener(timer, dialog, 1));
                dialog.show();
                return;
            }
            // Outside the window, the new expiry is set one hour ahead (3,600,000 ms) and saved
            // before the callback runs. With now at 1,000,000, the next movie is allowed from
            // 4,600,000.
            sharedPreferences.edit().putLong("movie_cooldown_expiry", now + 3600000).apply();
            callback.invoke();
            return;
        }
        // Series state defaults to -1 for the ids and 0 for the expiry when nothing was stored, so
        // the first request always opens a new window.
        int activeSeriesId = sharedPreferences.getInt("active_series_id", -1);
        int activeSeasonNumber = sharedPreferences.getInt("active_season_number", -1);
        long seasonCooldownExpiry = sharedPreferences.getLong("season_cooldown_expiry", 0L);
        int seriesId = this.seriesId;
        int seasonNumber = this.seasonNumber;
        // Inside the window, further downloads from the same series and season are allowed without
        // extending it, so the hour counts from the first download of that season.
        if (now < seasonCooldownExpiry && seriesId == activeSeriesId && seasonNumber == activeSeasonNumber) {
            callback.invoke();
            return;
        }
        // Once the window has ended, whatever series and season is asked for becomes the active
        // pair for the next hour.
        if (now >= seasonCooldownExpiry) {
            sharedPreferences.edit().putInt("active_series_id", seriesId).putInt("active_season_number", seasonNumber).putLong("season_cooldown_expiry", now + 3600000).apply();
            callback.invoke();
            return;
        }
        // From here the window is still open and the pair differs. The same series with another
        // season gets a dialog whose Continue button carries a ContinueCallback. A different
        // series gets a Got it dialog only. Example: with series 12 season 2 active and 30 minutes
        // left, series 12 season 3 lands here, while series 7 falls to the last dialog; both show
        // 30 minutes.
        if (seriesId == activeSeriesId) {
            long remaining = seasonCooldownExpiry - now;
            ContinueCallback continueCallback = new ContinueCallback(1);
            Dialog dialog = HashUtils.createDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_restriction, null);
            dialog.setContentView(view);
            ImageView iconView = view.findViewById(R.id.iconImageView);
            TextView titleView = view.findViewById(R.id.titleTextView);
            TextView messageView = view.findViewById(R.id.messageTextView);
            LinearLayout timerLayout = view.findViewById(R.id.timerLayout);
            TextView timerView = view.findViewById(R.id.timerTextView);
            LinearLayout buttonsLayout = view.findViewById(R.id.buttonsLayout);
            MaterialButton primaryButton = view.findViewById(R.id.primaryButton);
            MaterialButton secondaryButton = view.findViewById(R.id.secondaryButton);
            iconView.setImageResource(R.drawable.ic_download_restricted);
            titleView.setText("Download Limit Reached");
            messageView.setText("You've already started downloading a season of this show.\n\nNext season download available in:");
            timerLayout.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.VISIBLE);
            CountdownTextTimer countdownTextTimer = new CountdownTextTimer(remaining, timerView, dialog, 1);
            CountDownTimer timer = countdownTextTimer.start();
            dialog.setOnDismissListener(new CancelTimerOnDismissListener(timer, 0));
            primaryButton.setText("Continue");
            primaryButton.setOnClickListener(new CancelTimerDismissListener(timer, dialog, continueCallback));
            // In this dialog the primary button is Continue, so the action setup goes to the
            // secondary button, the reverse of the other restriction dialogs.
            HashUtils.setupActionButton(context, dialog, secondaryButton, timer);
            dialog.show();
            return;
        }
        // A different series while the window is still open: only the countdown and a Got it
        // button are offered.
        long remaining = seasonCooldownExpiry - now;
        Dialog dialog = HashUtils.createDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_restriction, null);
        dialog.setContentView(view);
        ImageView iconView = view.findViewById(R.id.iconImageView);
        TextView titleView = view.findViewById(R.id.titleTextView);
        TextView messageView = view.findViewById(R.id.messageTextView);
        LinearLayout timerLayout = view.findViewById(R.id.timerLayout);
        TextView timerView = view.findViewById(R.id.timerTextView);
        LinearLayout buttonsLayout = view.findViewById(R.id.buttonsLayout);
        MaterialButton primaryButton = view.findViewById(R.id.primaryButton);
        MaterialButton secondaryButton = view.findViewById(R.id.secondaryButton);
        iconView.setImageResource(R.drawable.ic_download_restricted);
        titleView.setText("Download Limit Reached");
        messageView.setText("Free users can download episodes from only one season of one show at a time.\n\nNext show download available in:");
        timerLayout.setVisibility(View.VISIBLE);
        buttonsLayout.setVisibility(View.VISIBLE);
        CountdownTextTimer countdownTextTimer = new CountdownTextTimer(remaining, timerView, dialog, 2);
        CountDownTimer timer = countdownTextTimer.start();
        dialog.setOnDismissListener(new CancelTimerOnDismissListener(timer, 2));
        secondaryButton.setText("Got it");
        secondaryButton.setOnClickListener(new CancelTimerDismissListener(timer, dialog, 2));
        HashUtils.setupActionButton(context, dialog, primaryButton, timer);
        dialog.show();
    }

    /**
     * Sets up the stream role. owner is the adapter whose episode list and views onResponse uses,
     * and title is the name sent to the player.
     */
    public DownloadGateCallback(EpisodeAdapter episodeAdapter, int seriesId, int seasonNumber, String title, boolean isMovie) {
        this.owner = episodeAdapter;
        this.seriesId = seriesId;
        this.seasonNumber = seasonNumber;
        this.title = title;
        this.isMovie = isMovie;
    }
}
