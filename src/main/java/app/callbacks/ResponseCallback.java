/*
 * Implements several unrelated callback interfaces in one class; each instance carries an owner, a
 * payload and an integer case, and these three decide what the callback does. String responses
 * from network requests are parsed with Gson and pushed into screens: the genre grid, live
 * channels, related titles, HLS playback and the splash login routing. The SQLite callbacks read
 * stored events with their metadata, delete uploaded events or record dropped counts. ExoPlayer
 * listener events are forwarded to AnalyticsListener methods, and a Remote Config completion fills
 * AppConfig and gates the splash launch. Owner and payload are cast only when a callback fires, so
 * the creator must pair each caseId and interface with the matching object types, or a
 * ClassCastException is thrown at that point.
 */
package app.callbacks;

import app.adapter.ClickAction;
import app.adapter.ContentAdapter;
import app.adapter.ContentAdapter2;
import app.adapter.MultiViewAdapter;
import app.async.DownloadListener;
import app.common.Helpers;
import app.config.AppConfig;
import app.dispatch.EventMetadata;
import app.dispatch.EventStore;
import app.dispatch.MultiTypeCallback;
import app.dispatch.StoreFunction;
import app.dispatch.StoredEvent;
import com.tonyodev.fetch2.Request;
import app.events.EventBuilder;
import app.listeners.SubscriptionListener;
import app.logging.LogEventDroppedReason;
import model.GenreItem;
import model.LiveChannelItem2;
import app.model.MovieItem;
import app.model.WebSeriesItem;
import network.NetworkManager;
import app.sync.SyncTask;
import app.transport.TransportContext;
import app.ui.CustomSnackbar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.calvirex.official.AllGenre;
import com.calvirex.official.ApiRequest;
import com.calvirex.official.Home;
import com.calvirex.official.LiveTv;
import com.calvirex.official.LoginSignup;
import com.calvirex.official.MovieDetails;
import com.calvirex.official.NoOpExternalIdHandler;
import com.calvirex.official.Player;
import com.calvirex.official.R;
import com.calvirex.official.Splash;
import com.calvirex.official.SplashCallback;
import com.calvirex.official.WebSeriesDetails;
import com.calvirex.official.utils.ConfirmDialog;
import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.StoreLinkClickListener;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.onesignal.OneSignal;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.kiosk.KioskExtractor;
import org.schabi.newpipe.extractor.kiosk.KioskList;
import org.schabi.newpipe.extractor.services.peertube.PeertubeService;
import org.schabi.newpipe.extractor.services.peertube.linkHandler.PeertubeTrendingLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.soundcloud.SoundcloudService;
import org.schabi.newpipe.extractor.services.soundcloud.linkHandler.SoundcloudChartsLinkHandlerFactory;

// Shared callback; caseId picks which behaviour a multi-branch method runs.
public final class ResponseCallback implements SyncTask, StoreFunction, KioskList.KioskExtractorFactory, Response.Listener<String>, OnCompleteListener, MaterialSpinner.OnItemSelectedListener<Object>, DownloadListener, ListenerSet.Event, ListenerSet.IterationFinishedEvent {

    /**
     * caseId selects which branch a multi-branch method runs. The values read here are 0 in
     * execute, 3 in createNewKiosk, 5 to 15 in onResponse and 18 to 27 in invoke. Any other
     * value falls through to that method's default branch.
     */
    public final int caseId;
    /**
     * The object the callback reads or drives, cast per method and branch: for example AllGenre in
     * onResponse case 5, an Uploader in execute, a Splash in onComplete, or an
     * AnalyticsListener.EventTime in invoke.
     */
    public final Object owner;
    /**
     * The second object the callback needs, also cast per branch: a list to fill, a view to show
     * or hide, a Dialog to dismiss, a data-source factory, a TransportContext, a map of counts, or
     * the value handed on to an AnalyticsListener.
     */
    public final Object payload;

    /**
     * Stores the three values without checking them; type mismatches surface only when a callback
     * method runs and casts them.
     */
    public ResponseCallback(Object owner, Object payload, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.payload = payload;
    }


    /**
     * Spinner selection handler. The selected item is taken as the season string and passed twice
     * to WebSeriesDetails.loadSeasonDetails, together with the owner's contentId and the payload
     * map. The position and id arguments are not used.
     */
    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object seasonsStr) {
        ((WebSeriesDetails)this.owner).loadSeasonDetails(((WebSeriesDetails)this.owner).contentId, (String) seasonsStr, (HashMap) payload, (String) seasonsStr);
    }

    /**
     * Runs against an open SQLiteDatabase. It loads the events stored for the payload
     * TransportContext, attaches each event's metadata rows and returns the resulting ArrayList of
     * StoredEvent.
     */
    @Override
    public Object apply(Object db) {
        SQLiteDatabase database = (SQLiteDatabase) db;
        EventStore store = (EventStore) this.owner;
        TransportContext transportContext = (TransportContext) this.payload;

        ArrayList<StoredEvent> storedEvents = new ArrayList();
        // When no context id is found for the transport context, the events table is not queried
        // and the list stays empty for the steps below.
        Long contextId = EventStore.findContextId(database, transportContext);
        if (contextId != null) {
            // Only events with this context id are selected, capped by store.options.maxRows
            // through the query's LIMIT argument. readEvents walks the cursor with a
            // MultiTypeCallback that is given storedEvents, and the later steps read event ids
            // from that list.
            Cursor query = database.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(store.options.maxRows));
            EventStore.readEvents(query, new MultiTypeCallback(store, storedEvents, transportContext, 1));
        }
        Map<Long, Set<EventMetadata>> eventMetadata = new HashMap();
        // Builds the IN clause by joining event ids with commas. For example, ids 4, 7 and 9 give
        // "event_id IN (4,7,9)", and a single id 12 gives "event_id IN (12)".
        StringBuilder idBuilder = new StringBuilder("event_id IN (");
        for (int i = 0; i < storedEvents.size(); ++i) {
            idBuilder.append(storedEvents.get(i).id);
            // The comma is written only between ids, so none follows the last one.
            if (i < storedEvents.size() - 1) {
                idBuilder.append(',');
            }
        }
        idBuilder.append(')');
        // Fetches the name and value pairs for every listed event in one query instead of one
        // query per event.
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, idBuilder.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                // Groups metadata rows by event id, creating the set the first time an id appears.
                Set<EventMetadata> metadataSet = eventMetadata.get(eventId);
                if (metadataSet == null) {
                    metadataSet = new HashSet();
                    eventMetadata.put(eventId, metadataSet);
                }
                metadataSet.add(new EventMetadata(query.getString(1), query.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            query.close();
        }
        // A ListIterator is used so each event can be replaced in place with set while iterating,
        // which keeps the list's order.
        ListIterator<StoredEvent> iter = storedEvents.listIterator();
        while (iter.hasNext()) {
            StoredEvent storedEvent = iter.next();
            // Events with no metadata rows are left exactly as readEvents produced them.
            if (eventMetadata.containsKey(storedEvent.id)) {
                EventBuilder builder = storedEvent.event.toBuilder();
                long id = storedEvent.id;
                for (EventMetadata metadata : eventMetadata.get(id)) {
                    builder.addMetadata(metadata.name, metadata.value);
                }
                // The event is rebuilt with every metadata pair added, then wrapped in a new
                // StoredEvent that keeps the original id and transport name.
                iter.set(new StoredEvent(id, storedEvent.transportName, builder.build()));
            }
        }
        return storedEvents;
    }

    public List create(int rendererIndex, TrackGroup group, int[] formatSupport) {
        return java.util.Collections.emptyList(); // DefaultTrackSelector builds these privately
    }

    /**
     * KioskExtractorFactory hook. With caseId 3, owner and payload must be a PeertubeService and
     * its trending link handler factory. Every other caseId builds a SoundCloud charts kiosk, so
     * owner and payload must then be a SoundcloudService and its charts link handler factory.
     */
    @Override
    public KioskExtractor createNewKiosk(StreamingService service, String url, String id) throws ParsingException {
        switch (caseId){
            case 3:
                return PeertubeService.createTrendingKiosk((PeertubeService) this.owner, (PeertubeTrendingLinkHandlerFactory) this.payload, service, url, id);
            default:
                return SoundcloudService.createChartsKiosk((SoundcloudService) this.owner, (SoundcloudChartsLinkHandlerFactory) this.payload, service, url, id);
        }


    }

    /**
     * Volley success handler for the raw response body. Each branch casts owner to a different
     * screen and payload to the object that branch updates, so caseId must match the request that
     * created this callback.
     */
    @Override
    public void onResponse(String response) {
        switch (caseId){
            case 5: {
                AllGenre allgenre = (AllGenre) this.owner;
                // The exact text "No Data Avaliable", spelling included, skips parsing; any other
                // body goes to the JSON parse.
                if (!response.equals("No Data Avaliable")) {
                    // The body must be a JSON array of objects. A missing field makes get return
                    // null, and the following getAs call then throws.
                    Iterator it = new Gson().fromJson(response, JsonArray.class).iterator();
                    ArrayList<GenreItem> allGenreItems = (ArrayList<GenreItem>) this.payload;
                    // Loops until the iterator runs out, then builds the adapter once in the else
                    // branch and breaks out.
                    while (true) {
                        if (it.hasNext()) {
                            JsonObject genre = ((JsonElement) it.next()).getAsJsonObject();
                            int id = genre.get("id").getAsInt();
                            String name = genre.get("name").getAsString();
                            String image = genre.get("icon").getAsString();
                            String description = genre.get("description").getAsString();
                            int featured = genre.get("featured").getAsInt();
                            int status = genre.get("status").getAsInt();
                            // Only genres whose status is 1 are added, each with its id, name and
                            // icon.
                            if (status == 1) {
                                // Items are appended to the payload list, which this branch does
                                // not clear first.
                                allGenreItems.add(new GenreItem(id, name, image));
                            }
                        } else {
                            ContentAdapter2 adapter = new ContentAdapter2(0);
                            adapter.host = allgenre.activity;
                            adapter.items = allGenreItems;
                            // Shows the genres in a vertical grid five columns wide.
                            allgenre.recyclerView.setLayoutManager(new GridLayoutManager(allgenre.recyclerView.getContext(), 5, GridLayoutManager.VERTICAL, false));
                            allgenre.recyclerView.setAdapter(adapter);
                            break;
                        }
                    }
                }
                // The refresh spinner is stopped whether or not any data was returned.
                allgenre.swipeRefreshLayout.setRefreshing(false);
                break;
            }
            case 6: {
                // Live channel list. Every channel is added whatever its status, and the channels
                // are shown in a single horizontal row.
                LiveTv liveTv = (LiveTv) this.owner;
                if (!response.equals("No Data Avaliable")) {
                    Iterator it = new Gson().fromJson(response, JsonArray.class).iterator();
                    ArrayList<LiveChannelItem2> channelItems = (ArrayList<LiveChannelItem2>) this.payload;
                    while (true) {
                        if (it.hasNext()) {
                            JsonObject channel = ((JsonElement) it.next()).getAsJsonObject();
                            int id = channel.get("id").getAsInt();
                            String name = channel.get("name").getAsString();
                            int status = channel.get("status").getAsInt();
                            channelItems.add(new LiveChannelItem2(id, name));
                        } else {
                            MultiViewAdapter tvAdapter = new MultiViewAdapter(liveTv, 4, channelItems);
                            liveTv.recyclerView.setLayoutManager(new GridLayoutManager(liveTv.recyclerView.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                            liveTv.recyclerView.setAdapter(tvAdapter);
                            break;
                        }
                    }
                } else {
                    // When there is no data, the whole channel section is hidden instead of
                    // showing an empty row.
                    liveTv.channelLayout.setVisibility(View.GONE);
                }
                break;
            }
            // After a comment is posted, the response body is not read: the comments are reloaded
            // and the payload input field is cleared.
            case 7: {
                MovieDetails movieDetails = (MovieDetails) this.owner;
                movieDetails.loadComments();
                ((EditText) this.payload).setText("");
                break;
            }
            // Result of a report. Boolean.valueOf is true only for the text "true" in any letter
            // case, so any other body, including error text, shows the error snackbar. The dialog
            // is dismissed in both cases.
            case 8: {
                MovieDetails movieDetails = (MovieDetails) this.owner;
                if (Boolean.valueOf(response)) {
                    ((Dialog) this.payload).dismiss();
                    CustomSnackbar snackbar = CustomSnackbar.make(movieDetails.rootLayout, CustomSnackbar.LENGTH_SHORT, "Report Successfully Submited!");
                    snackbar.setAction("Close", new ClickAction(snackbar, 8));
                    snackbar.enqueue();
                } else {
                    ((Dialog) this.payload).dismiss();
                    CustomSnackbar snackbar = CustomSnackbar.make(movieDetails.rootLayout, CustomSnackbar.LENGTH_SHORT, "Error: Something went Wrong!");
                    snackbar.setAction("Close", new ClickAction(snackbar, 9));
                    snackbar.enqueue();
                }
                break;
            }
            // Related movies row. The payload container is made visible before parsing and hidden
            // when there is no data.
            case 9: {
                MovieDetails movieDetails = (MovieDetails) this.owner;
                if (!response.equals("No Data Avaliable")) {
                    ((LinearLayoutCompat) this.payload).setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    JsonArray items = gson.fromJson(response, JsonArray.class);
                    ArrayList<MovieItem> movies = new ArrayList<>();

                    // transversing the json array for get data one by one
                    for (JsonElement jsonElement : items) {
                        JsonObject categoryObject = jsonElement.getAsJsonObject();
                        // fetching all parameters in a direct sub object that parent is categoryObject
                        int id = categoryObject.get("id").getAsInt();
                        String contentName = categoryObject.get("name").getAsString();
                        String contentListing = "";
                        // release_date must be a non-null string. An empty value leaves the
                        // listing text blank; any other value is formatted by
                        // HashUtils.formatReleaseDate.
                        if (!categoryObject.get("release_date").getAsString().equals("")) {
                            contentListing = HashUtils.formatReleaseDate(categoryObject.get("release_date").getAsString());
                        }
                        String contentThumnail = categoryObject.get("poster").getAsString();
                        int type = categoryObject.get("type").getAsInt();
                        int status = categoryObject.get("status").getAsInt();
                        String tagName = "";
                        // The default label colours are resolved colour ints written as decimal
                        // strings, while a custom tag replaces them with the server's own strings,
                        // so the adapter receives either form.
                        String backgroundColor = String.valueOf(ContextCompat.getColor(movieDetails.activity, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(movieDetails.activity, R.color.default_label_text));

                        // Tag fields are read only when custom_tag is a JSON object. A JSON null,
                        // a primitive or a missing key (get returns null, which fails the second
                        // test) keeps the default tag and colours.
                        if (!(categoryObject.get("custom_tag") instanceof JsonNull)) {
                            if (categoryObject.get("custom_tag") instanceof JsonObject) {
                                JsonObject custom_tag = categoryObject.get("custom_tag").getAsJsonObject();
                                tagName = custom_tag.get("custom_tags_name").getAsString();
                                backgroundColor = custom_tag.get("background_color").getAsString();
                                textColor = custom_tag.get("text_color").getAsString();
                            }
                        }

                        // Keeps only active items (status 1) and leaves out the movie this screen
                        // is already showing.
                        if ((status == 1) && (movieDetails.contentId != id)) {
                            movies.add(new MovieItem(id, type, contentName, contentListing, contentThumnail, tagName, backgroundColor, textColor));
                        }
                        Collections.shuffle(movies);
                        // getting recyvlerview
                        RecyclerView category = (RecyclerView) movieDetails.findViewById(R.id.items);

                        // creating our adapter
                        ContentAdapter adapter = new ContentAdapter(1);
                        adapter.context = movieDetails.activity;
                        adapter.host = movieDetails;
                        adapter.items = movies;
                        // A one-row horizontal grid makes the related titles scroll sideways.
                        category.setLayoutManager(new GridLayoutManager(category.getContext(), 1, GridLayoutManager.HORIZONTAL, false));

                        // adding the adapter to recyclerview
                        category.setAdapter(adapter);
                    }

                } else {
                    ((LinearLayoutCompat) this.payload).setVisibility(View.GONE);
                }
                break;
            }
            // Playback start. The body must be a JSON object with a string hls_manifest_url, which
            // becomes an M3U8 MediaItem.
            case 10: {
                Player player = (Player) this.owner;
                // parsing the response string
                Gson gson = new Gson();
                JsonObject jObj = gson.fromJson(response, JsonObject.class);
                String hls_manifest_url = jObj.get("hls_manifest_url").getAsString();
                MediaItem mediaItem = new MediaItem.Builder()
                        .setMimeType(MimeTypes.APPLICATION_M3U8)
                        .setUri(hls_manifest_url)
                        .build();
                // The payload data-source factory loads the playlist and its segments. Chunkless
                // preparation lets ExoPlayer prepare from the playlist information without first
                // downloading media chunks when the playlist declares enough.
                HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory((DefaultDataSource.Factory) this.payload).setAllowChunklessPreparation(true).createMediaSource(mediaItem);
                player.startPlaybackWithSource(hlsMediaSource);
                // The static loading dialog is hidden only after the source has been handed to the
                // player.
                Player.loadingDialog.hide();
                break;
            }
            // Login check on the splash screen. An empty body is treated like a rejected session:
            // the stored user data is removed and the user is routed by loginMandatory.
            case 12: {
                Splash splash = (Splash) this.owner;
                String defaultHome = (String) this.payload;
                if (!response.equals("")) {
                    JsonObject user_details = new Gson().fromJson(response, JsonObject.class);
                    // toString on a JSON string value keeps its quotes, so substring drops the
                    // first and last character. For example, the value Successful serializes to 12
                    // characters, and substring(1, 11) returns the 10 letters. A missing Status
                    // key makes get return null and this call throw.
                    String responce_string = user_details.get("Status").toString();
                    // Removing quotes from string
                    String result = responce_string.substring(1, responce_string.length() - 1);
                    // On success, the whole body is saved under UserData, a follow-up request is
                    // queued, the push user id is set and Home is opened. A Status other than the
                    // two handled values leaves the splash screen as it is.
                    if (result.equals("Successful")) {
                        SharedPreferences sharedPreferences = splash.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("UserData", response);
                        editor.apply();

                        Gson gson = new Gson();
                        JsonObject convertedObject = gson.fromJson(response, JsonObject.class);
                        int subscriptionType = convertedObject.get("subscription_type").getAsInt();
                        RequestQueue requestQueue = NetworkManager.getRequestQueue(splash.activity);
                        // The request URL is AppConfig.apiUrl joined with a fixed path segment by
                        // Helpers.concat. Its response goes to a SubscriptionListener holding the
                        // subscription type, and errors go to SplashCallback.
                        String serverURL = Helpers.concat(new StringBuilder(), AppConfig.apiUrl, "dmVyaWZ5");
                        ApiRequest request2 = new ApiRequest(0, serverURL, new SubscriptionListener(subscriptionType, 6, splash), new SplashCallback(splash, 9), 0);
                        // Sets a 5000 ms timeout and keeps Volley's default retry count and
                        // backoff multiplier.
                        request2.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(request2);
                        // The numeric ID field is turned into a string and registered with
                        // OneSignal as the external user id.
                        OneSignal.setExternalUserId(String.valueOf(convertedObject.get("ID").getAsInt()), new NoOpExternalIdHandler());
                        // prepareLaunch runs before Home starts. The intent carries the pending
                        // notification data, the default home value and the deep link when one is
                        // present.
                        splash.prepareLaunch();
                        Intent intent = new Intent(splash, Home.class);
                        intent.putExtra("Notification_Data", Splash.notificationData);
                        intent.putExtra("default_home", defaultHome);
                        Uri uri = splash.deepLinkUri;
                        if (uri != null) {
                            intent.setData(uri);
                        }
                        splash.startActivity(intent);
                        // The static notification data is cleared after it has been handed to
                        // Home, so a later launch does not deliver it again.
                        Splash.notificationData = "";
                        splash.finish();
                    } else if (result.equals("Invalid Credential")) {
                        SharedPreferences sharedPreferences = splash.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.remove("UserData");
                        editor.apply();
                        if (splash.loginMandatory == 0) {
                            splash.prepareLaunch();
                            Intent intent = new Intent(splash, Home.class);
                            intent.putExtra("Notification_Data", Splash.notificationData);
                            intent.putExtra("default_home", defaultHome);
                            Uri uri = splash.deepLinkUri;
                            if (uri != null) {
                                intent.setData(uri);
                            }
                            splash.startActivity(intent);
                            Splash.notificationData = "";
                            splash.finish();
                        } else {
                            splash.startActivity(new Intent(splash, LoginSignup.class));
                            splash.finish();
                        }
                    }
                } else {
                    // Same routing as the rejected-credential case, so an empty response and an
                    // invalid login lead to the same screen.
                    SharedPreferences sharedPreferences = splash.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.remove("UserData");
                    editor.apply();
                    if (splash.loginMandatory == 0) {
                        splash.prepareLaunch();
                        Intent intent = new Intent(splash, Home.class);
                        intent.putExtra("Notification_Data", Splash.notificationData);
                        intent.putExtra("default_home", defaultHome);
                        Uri uri = splash.deepLinkUri;
                        if (uri != null) {
                            intent.setData(uri);
                        }
                        splash.startActivity(intent);
                        Splash.notificationData = "";
                        splash.finish();
                    } else {
                        splash.startActivity(new Intent(splash, LoginSignup.class));
                        splash.finish();
                    }
                }
                break;
            }
            // Web series comment posted: the comments are reloaded and the payload input field is
            // cleared, and the response body is not read.
            case 14: {
                WebSeriesDetails webSeriesDetails = (WebSeriesDetails) this.owner;
                webSeriesDetails.loadComments();
                ((EditText) this.payload).setText("");
                break;
            }
            // Web series report result: the same true-or-other rule as the movie report, with the
            // dialog dismissed either way.
            case 15: {
                WebSeriesDetails webSeriesDetails = (WebSeriesDetails) this.owner;
                if (Boolean.valueOf(response)) {
                    ((Dialog) this.payload).dismiss();
                    CustomSnackbar snackbar = CustomSnackbar.make(webSeriesDetails.rootLayout, CustomSnackbar.LENGTH_SHORT, "Report Successfully Submited!");
                    snackbar.setAction("Close", new ClickAction(snackbar, 10));
                    snackbar.enqueue();
                } else {
                    ((Dialog) this.payload).dismiss();
                    CustomSnackbar snackbar = CustomSnackbar.make(webSeriesDetails.rootLayout, CustomSnackbar.LENGTH_SHORT, "Error: Something went Wrong!");
                    snackbar.setAction("Close", new ClickAction(snackbar, 11));
                    snackbar.enqueue();
                }
                break;
            }
            // Related web series row for every caseId not matched above. Items are filtered the
            // same way as related movies, and the shuffle and adapter setup run once after all
            // items are collected.
            default: {
                WebSeriesDetails webSeriesDetails = (WebSeriesDetails) this.owner;
                if (!response.equals("No Data Avaliable")) {
                    ((LinearLayoutCompat) this.payload).setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    JsonArray items = gson.fromJson(response, JsonArray.class);
                    ArrayList<WebSeriesItem> webSeries = new ArrayList<>();

                    // transversing the json array for get data one by one
                    for (JsonElement jsonElement : items) {
                        JsonObject categoryObject = jsonElement.getAsJsonObject();
                        // fetching all parameters in a direct sub object that parent is categoryObject
                        int id = categoryObject.get("id").getAsInt();
                        String contentName = categoryObject.get("name").getAsString();
                        String contentListing = "";
                        if (!categoryObject.get("release_date").getAsString().equals("")) {
                            contentListing = HashUtils.formatReleaseDate(categoryObject.get("release_date").getAsString());
                        }
                        String seriesPoster = categoryObject.get("poster").getAsString();
                        int type = categoryObject.get("type").getAsInt();
                        int status = categoryObject.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(webSeriesDetails.activity, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(webSeriesDetails.activity, R.color.default_label_text));
                        String tagName = "";

                        if (!(categoryObject.get("custom_tag") instanceof JsonNull)) {
                            if (categoryObject.get("custom_tag") instanceof JsonObject) {
                                JsonObject custom_tag = categoryObject.get("custom_tag").getAsJsonObject();
                                tagName = custom_tag.get("custom_tags_name").getAsString();
                                backgroundColor = custom_tag.get("background_color").getAsString();
                                textColor = custom_tag.get("text_color").getAsString();
                            }
                        }

                        // Keeps only active series and leaves out the series currently on screen.
                        if ((status == 1) && (webSeriesDetails.contentId != id)) {
                            webSeries.add(new WebSeriesItem(id, type, contentName, contentListing, seriesPoster, tagName, backgroundColor, textColor));
                        }
                    }
                    Collections.shuffle(webSeries);
                    // getting recyvlerview
                    RecyclerView category = (RecyclerView) webSeriesDetails.findViewById(R.id.items);

                    // creating our adapter
                    ContentAdapter adapter = new ContentAdapter(2);
                    adapter.context = webSeriesDetails.activity;
                    adapter.host = webSeriesDetails;
                    adapter.items = webSeries;
                    category.setLayoutManager(new GridLayoutManager(category.getContext(), 1, GridLayoutManager.HORIZONTAL, false));

                    // adding the adapter to recyclerview
                    category.setAdapter(adapter);

                }
                break;
            }
        }
    }

    /**
     * Download-start notice. The owner view anchors the snackbar, and the payload Context backs
     * its Show action.
     */
    @Override
    public void onDownloadStarted(Object listener) {
        Request result = (Request) listener;
        CustomSnackbar snackbar = CustomSnackbar.make((View) this.owner, CustomSnackbar.LENGTH_SHORT, "Downloading Started!");
        snackbar.setAction("Show", new StoreLinkClickListener((Context) this.payload, 2));
        snackbar.enqueue();
    }

    /**
     * Database work for the event uploader; both branches return null.
     */
    @Override
    public Object execute() {
        Object result = null;
        switch (caseId){
            // Deletes uploaded events by id with a single DELETE statement. The statement runs
            // only when the payload has at least one id, so an empty batch makes no database call.
            case 0:
                result = null;
                Uploader sender = (Uploader) this.owner;
                EventStore eventStore = (EventStore) sender.store;
                Iterable iterable = (Iterable)this.payload;
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventStore.toSqlList(iterable);
                    SQLiteStatement statement = eventStore.getDatabase().compileStatement(sql);
                    statement.execute();
                }
                break;
            // Records dropped-event counts: each map entry is a transport name with an Integer
            // count, widened to long and logged under the INVALID_PAYLOD reason. A value that is
            // not an Integer throws ClassCastException.
            default:
                result = null;
                Uploader uploader = (Uploader) this.owner;
                Iterator it = ((HashMap)this.payload).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    long count = (long) ((Integer) entry.getValue()).intValue();
                    LogEventDroppedReason droppedReason = LogEventDroppedReason.INVALID_PAYLOD;
                    String transportName = (String) entry.getKey();
                    EventStore droppedCounter = (EventStore) uploader.droppedCounter;
                    droppedCounter.recordDropped(count, droppedReason, transportName);
                }
                break;
        }
        return result;
    }

    /**
     * Forwards one ExoPlayer event to an AnalyticsListener: owner is the event time and payload is
     * the value for the listener method that caseId selects. Case 21 passes a CueGroup and case 24
     * a List to the two onCues overloads. Any caseId not listed, 20 included, is treated as a
     * video size change.
     */
    @Override
    public void invoke(Object listener) {
        switch (caseId){
            case 18: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.owner;
                AudioAttributes audioAttributes = (AudioAttributes) this.payload;

                ((AnalyticsListener) listener).onAudioAttributesChanged(eventTime, audioAttributes);
                break;
            }
            case 19: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.owner;
                PlaybackParameters playbackParameters = (PlaybackParameters) this.payload;
                ((AnalyticsListener) listener).onPlaybackParametersChanged(eventTime, playbackParameters);
                break;
            }
            case 21: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.owner;
                CueGroup cueGroup = (CueGroup) this.payload;
                ((AnalyticsListener) listener).onCues(eventTime, cueGroup);
                break;
            }
            case 22: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.owner;
                com.google.android.exoplayer2.Player.Commands commands = (com.google.android.exoplayer2.Player.Commands) this.payload;
                ((AnalyticsListener) listener).onAvailableCommandsChanged(eventTime, commands);
                break;
            }
            case 23: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.owner;
                TrackSelectionParameters trackSelectionParameters = (TrackSelectionParameters) this.payload;
                ((AnalyticsListener) listener).onTrackSelectionParametersChanged(eventTime, trackSelectionParameters);
                break;
            }
            case 24: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.owner;
                List cues = (List) this.payload;
                ((AnalyticsListener) listener).onCues(eventTime, cues);
                break;
            }
            case 25: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.owner;
                Tracks tracks = (Tracks) this.payload;
                ((AnalyticsListener) listener).onTracksChanged(eventTime, tracks);
                break;
            }
            case 26: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.owner;
                DeviceInfo deviceInfo = (DeviceInfo) this.payload;
                ((AnalyticsListener) listener).onDeviceInfoChanged(eventTime, deviceInfo);
                break;
            }
            case 27: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.owner;
                Metadata metadata = (Metadata) this.payload;
                ((AnalyticsListener) listener).onMetadata(eventTime, metadata);
                break;
            }
            default: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.owner;
                VideoSize videoSize = (VideoSize) this.payload;
                ((AnalyticsListener) listener).onVideoSizeChanged(eventTime, videoSize);
                break;
            }
        }
    }

    /**
     * Completion of the Remote Config fetch. On success every key is copied into AppConfig before
     * any launch decision is made; on failure handleConfigFailure takes over.
     */
    @Override
    public void onComplete(Task task) {
        Splash splash = (Splash) this.owner;
        if (task.isSuccessful()) {
            FirebaseRemoteConfig config = (FirebaseRemoteConfig) this.payload;
            AppConfig.serverUrl = config.getString("SERVER_URL");
            // apiUrl is SERVER_URL with android/ appended directly, so a value ending in a slash
            // yields a single separator and one without a slash does not get one added.
            AppConfig.apiUrl = config.getString("SERVER_URL") + "android/";
            AppConfig.apiKey = config.getString("API_KEY");
            AppConfig.allowVpn = config.getBoolean("ALLOW_VPN");
            AppConfig.flagSecure = config.getBoolean("FLAG_SECURE");
            AppConfig.allowRoot = config.getBoolean("ALLOW_ROOT");
            AppConfig.verifyInstaller = config.getBoolean("VERIFY_INSTALLER");
            AppConfig.validateSignature = config.getBoolean("VALIDATE_SIGNATURE");
            AppConfig.releaseSignature = config.getString("RELEASE_SIGNATURE");
            AppConfig.allowPrivateDns = config.getBoolean("ALLOW_PRIVATE_DNS");
            AppConfig.musicApiUrl = config.getString("MUSIC_API_URL");
            AppConfig.shortenerRegisterDeviceUrl = config.getString("SHORTNER_REGISTER_DEVICE_URL");
            AppConfig.shortenerVerifyTokenUrl = config.getString("SHORTNER_VERIFY_TOKEN_URL");
            AppConfig.shortenerTokenUrl = config.getString("SHORTNER_TOKEN_URL");
            AppConfig.imageCdnBaseUrl = config.getString("IMAGE_CDN_BASE_URL");
            // The server endpoints follow them.
            AppConfig.sync();
            // The checks run in order: a VPN block shows dialog 1 and stops the launch, then a
            // disallowed active private DNS shows dialog 0; every other path calls continueLaunch.
            if (HashUtils.isVpnBlocked(AppConfig.allowVpn)) {
                new ConfirmDialog(splash.activity, 1).dialog.show();
            } else if (!AppConfig.allowPrivateDns) {
                // LinkProperties.isPrivateDnsActive exists from API 28, so older devices skip the
                // private DNS check and continue the launch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        LinkProperties lp = connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork());
                        // Without an active network there are no link properties: the launch goes
                        // on, and the failing config request then opens the downloads.
                        if (lp != null && lp.isPrivateDnsActive()) {
                            new ConfirmDialog(splash.activity, 0).dialog.show();
                        } else {
                            splash.continueLaunch();
                        }
                    } else {
                        // Without a ConnectivityManager the private DNS state cannot be read, so
                        // the launch goes on.
                        splash.continueLaunch();
                    }
                } else {
                    splash.continueLaunch();
                }
            } else {
                splash.continueLaunch();
            }
        } else {
            splash.handleConfigFailure();
        }
    }

    @Override
    public void invoke(Object player, FlagSet flags) {
        // DefaultAnalyticsCollector tells its listeners of the events privately; nothing public to call.
    }
}
