/*
 * Routes callbacks from Volley, Fetch, ExoPlayer, OkHttp, Play Core, input methods and an SQLite
 * event store to the object held in target, casting it to the type each callback serves. Where one
 * interface serves several targets, kind picks the branch. onResponse fills a live-channel grid, a
 * subscription-history table, a plan screen or a downloads grid from JSON. onUpdate drives
 * download screens and the download service, execute runs one of four event-store transactions,
 * and invoke forwards a cast player event. The two final fields set by the constructor are the
 * object's only state, so each kind must be paired with a target of the matching type.
 */
package app.callbacks;

import app.adapter.ClickAction;
import app.adapter.ContentAdapter2;
import app.adapter.ContentAdapter3;
import app.adapter.DownloadEntry;
import app.adapter.DownloadItem;
import app.adapter.MultiViewAdapter;
import app.dispatch.EventPersistence;
import app.dispatch.EventStore;
import app.dispatch.MetricsStore;
import app.dispatch.MultiTypeCallback;
import app.manager.ClientMetricsBuilder;
import app.model.ContentResult;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tonyodev.fetch2.Status;
import app.fetch.ResultCallback;
import app.input.InputContent;
import app.input.impl.InputContentImpl;
import app.metrics.ClientMetrics;
import app.metrics.DropReason;
import model.LiveChannelItem;
import app.priority.PriorityMapping;
import app.sort.DownloadComparator;
import app.state.SessionFlags;
import app.status.callback.TypedWrapper;
import app.sync.CriticalSection;
import app.table.adapter.TableRowAdapter;
import app.table.model.HeaderData;
import app.table.model.RowData;
import app.table.view.TableViews;
import app.transport.TransportContext;
import app.transport.TransportContextBuilder;
import app.ui.CustomSnackbar;
import app.ui2.DownloadsView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import viewmodel.HomeViewModel;
import viewmodel.SecondHomeViewModel;
import app.widget.ContentReceiverView;

import android.content.ClipData;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ContentInfoBuilderCompat;
import androidx.core.view.ContentInfoBuilderCompatImpl;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvirex.official.Downloads;
import com.calvirex.official.Home;
import com.calvirex.official.LiveTVSearch;
import com.calvirex.official.R;
import com.calvirex.official.SeriesDownloads;
import com.calvirex.official.Splash;
import com.calvirex.official.SplashPagerListener;
import com.calvirex.official.Subscription;
import com.calvirex.official.SubscriptionDetails;
import com.calvirex.official.UpcomingActivity;
import com.calvirex.official.utils.ActionCallback;
import com.calvirex.official.utils.DelayedPoster;
import com.calvirex.official.utils.DownloadService;
import com.calvirex.official.utils.HashUtils;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tonyodev.fetch2.database.DownloadInfo;

import ir.androidexception.datatable.DataTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import org.json.JSONObject;

/**
 * Single callback object serving many listener interfaces; {@code kind} selects which behaviour applies
 * where one interface is shared by several targets.
 */
public final class MultiDispatcher implements CriticalSection, ResultCallback, DelayedPoster, Response.Listener<String>, OnSuccessListener, SwipeRefreshLayout.OnRefreshListener,
        ListenerSet.Event, com.google.common.base.Function,
        TrackSelectionUtil.AdaptiveTrackSelectionFactory, Response.ErrorListener,
        EventListener.Factory {

    /**
     * Chooses the branch in onErrorResponse, onResponse, onUpdate, execute and invoke. The values
     * those switches test are 27; 11, 14 and 15; 9, 12 and 17; 0, 1 and 2; and 19 and 20. Every
     * other value falls to each switch's default. Callbacks without a switch ignore it.
     */
    public final int kind;
    /**
     * The object each callback acts on, cast inside each method or branch to the type that branch
     * expects. A target of the wrong type for its kind fails with ClassCastException at that cast,
     * not here.
     */
    public final Object target;

    /**
     * Stores both values as given. Nothing is checked until a callback casts target.
     */
    public MultiDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A swipe-to-refresh gesture reloads the upcoming list on the UpcomingActivity target,
     * whatever kind holds.
     */
    @Override
    public void onRefresh() {
            ((UpcomingActivity) this.target).loadUpcomingContents();
    }
    /**
     * Hands back the same Track object it receives. The cast only makes a non-Track argument fail
     * with ClassCastException, and null passes through.
     */
    @Override
    public Object apply(Object track) {

            // FragmentedMp4Extractor's modifyTrack is protected; its own default keeps the track as parsed.
            return (Track) track;
    }

    /**
     * Neither the action nor the delay is used. The call at once clears the shared session flag
     * and finishes the Home target.
     */
    @Override
    public void postDelayed(ActionCallback actionCallback, int delayMillis)
    {
        Home home = (Home) this.target;
        // The flag is cleared before finish() is called, so code reacting to the activity
        // finishing already sees the session as inactive.
        SessionFlags.sessionActive = false;
        home.finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Kind 27 serves a HomeViewModel and every other kind serves a SecondHomeViewModel. Either
        // way the loading flag is reset, whatever the error was.
        switch (this.kind){

            case 27:
                ((HomeViewModel) this.target).loadingState.postValue(Boolean.FALSE);


                // Returning here keeps kind 27 from also casting its HomeViewModel target to
                // SecondHomeViewModel in the default branch.
                return;
            default:
                ((SecondHomeViewModel) this.target).loadingState.postValue(Boolean.FALSE);
        }


    }

    /**
     * Every Call made through this factory gets the same target listener, so that one listener
     * instance sees the events of all calls.
     */
    @Override
    public EventListener create(Call call) {

            return (EventListener) this.target;
    }

    /**
     * Wraps the single definition in a one-element array and passes null for the three other
     * arguments. Element 0 of the result belongs to that one definition.
     */
    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {

            return ((RandomTrackSelection.Factory) this.target).createTrackSelections(new ExoTrackSelection.Definition[]{definition}, null, null, null)[0];
    }

    /**
     * Kinds 11, 14 and 15 are handled in the switch and return there. Any other kind leaves the
     * switch and treats target as a DownloadsView. Each path first compares the body with the
     * literal sentinel before parsing it with Gson. A body that is neither the sentinel nor valid
     * JSON of the expected shape throws while parsing. A field absent from an item makes get
     * return null, and the following getAs call throws.
     */
    @Override
    public void onResponse(String response) {

            switch (this.kind) {
                case 11:
                {
                    LiveTVSearch liveTVSearch = (LiveTVSearch) this.target;
                    // The comparison is exact and case-sensitive. Any other text, including an
                    // empty body, goes on to JSON parsing.
                    if (response.equals("No Data Avaliable")) {
                        View noData = liveTVSearch.findViewById(R.id.nodata);
                        RecyclerView recyclerView = (RecyclerView) liveTVSearch.findViewById(R.id.catmovie_recyclerview);
                        // The placeholder replaces the grid.
                        noData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    // Raw list of LiveChannelItem. It is handed straight to MultiViewAdapter.
                    ArrayList channels = new ArrayList();
                    JsonArray items = new Gson().fromJson(response, JsonArray.class);
                    for (int index = 0; index < items.size(); index++) {
                        JsonObject channel = items.get(index).getAsJsonObject();
                        int id = channel.get("id").getAsInt();
                        String name = channel.get("name").getAsString();
                        String banner = channel.get("banner").getAsString();
                        int type = channel.get("type").getAsInt();
                        int status = channel.get("status").getAsInt();
                        String streamType = channel.get("stream_type").getAsString();
                        String url = channel.get("url").getAsString();
                        int contentType = channel.get("content_type").getAsInt();
                        // A JSON null for either DRM field becomes an empty string. Any other
                        // value must be a string.
                        String drmUuid = channel.get("drm_uuid") instanceof JsonNull ? "" : channel.get("drm_uuid").getAsString();
                        String drmLicenseUri = channel.get("drm_license_uri") instanceof JsonNull ? "" : channel.get("drm_license_uri").getAsString();
                        // Only items with status 1 are shown. Every item is still read in full
                        // first, so an item with another status that lacks a field still throws.
                        // For example, statuses 1, 0 and 1 give two grid cells.
                        if (status == 1) {
                            channels.add(new LiveChannelItem(id, name, banner, streamType, url, contentType, type, liveTVSearch.tvMode, drmUuid, drmLicenseUri));
                        }
                    }
                    // Reuses the grid id looked up on the placeholder path. It is laid out two
                    // cells across, and the same value 2 is handed to the adapter.
                    RecyclerView recyclerView = (RecyclerView) liveTVSearch.findViewById(R.id.catmovie_recyclerview);
                    MultiViewAdapter adapter = new MultiViewAdapter(liveTVSearch.host, 2, channels);
                    recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
                    recyclerView.setAdapter(adapter);
                    return;
                }
                // Kind 14 turns the subscription-history array into rows of a DataTable, then
                // builds the table's views by hand.
                case 14:
                {
                    Subscription subscription = (Subscription) this.target;
                    // On the sentinel the table is left exactly as it was, with no header or rows
                    // set.
                    if (response.equals("No Data Avaliable")) {
                        return;
                    }
                    ArrayList<RowData> rows = new ArrayList<>();
                    JsonArray items = new Gson().fromJson(response, JsonArray.class);
                    for (int index = 0; index < items.size(); index++) {
                        JsonObject entry = items.get(index).getAsJsonObject();
                        String name = entry.get("name").getAsString();
                        String amount = entry.get("amount").getAsString();
                        String time = entry.get("time").getAsString();
                        String start = entry.get("subscription_start").getAsString();
                        String expiry = entry.get("subscription_exp").getAsString();
                        // Cell order sets the column each value appears in. It has to line up with
                        // the titles and weights in subscription.header, which the row adapter
                        // also uses.
                        ArrayList<String> cells = new ArrayList<>();
                        cells.add(name);
                        cells.add(amount);
                        cells.add(time);
                        cells.add(start);
                        cells.add(expiry);
                        RowData row = new RowData();
                        row.values = cells;
                        rows.add(row);
                    }
                    // Header and rows are stored on the table first, then read back through the
                    // table's own fields for the rest of the build.
                    subscription.table.setHeader(subscription.header);
                    subscription.table.setRows(rows);
                    DataTable dataTable = subscription.table;
                    HeaderData headerData = dataTable.header;
                    // Views are built only when the header has at least one title, at least one
                    // weight, and equal counts of each. With five titles and four weights the
                    // method returns here, after header and rows are already stored.
                    if (headerData == null || headerData.titles.size() == 0 || dataTable.header.weights.size() == 0 || dataTable.header.titles.size() != dataTable.header.weights.size()) {
                        return;
                    }
                    // The container stacks the header row, then a divider, then a RecyclerView of
                    // data rows. All of it replaces the table's current children further down.
                    LinearLayout linearLayout = new LinearLayout(subscription);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Generated ids are unique within the app process, so repeated builds do not
                    // clash.
                    linearLayout.setId(View.generateViewId());
                    linearLayout.setLayoutDirection(dataTable.direction);
                    ViewGroup headerRow = TableViews.createHeaderRow(subscription);
                    for (int column = 0; column < dataTable.header.titles.size(); column++) {
                        String title = dataTable.header.titles.get(column);
                        // Each title's weight comes from the same index in weights, which the
                        // guard above made as long as titles.
                        int weight = dataTable.header.weights.get(column).intValue();
                        // With persianDigits set, titles pass through TableViews.convertText. The
                        // same flag reaches the row adapter as transformText, so data cells are
                        // treated alike.
                        if (dataTable.persianDigits) {
                            title = TableViews.convertText(title);
                        }
                        // Paddings and margins are each passed as horizontal, vertical, horizontal,
                        // vertical. Both sides of each pair share a value.
                        headerRow.addView(TableViews.createCell(subscription, title, weight, dataTable.headerTextColor, dataTable.headerBackgroundColor, dataTable.headerPaddingHorizontal, dataTable.headerPaddingVertical, dataTable.headerPaddingHorizontal, dataTable.headerPaddingVertical, dataTable.headerMarginHorizontal, dataTable.headerMarginVertical, dataTable.headerMarginHorizontal, dataTable.headerMarginVertical, dataTable.headerTextSize, dataTable.typeface, 1, dataTable.headerGravity));
                    }
                    // dividerThickness is truncated to whole pixels, so 1.9 becomes 1. The same
                    // truncated value is the row adapter's dividerSize.
                    View divider = TableViews.createDivider(subscription, (int) dataTable.dividerThickness, dataTable.dividerColor);
                    linearLayout.addView(headerRow);
                    linearLayout.addView(divider);
                    // The row list wraps its content height, so the whole table grows with its
                    // rows.
                    RecyclerView rowList = new RecyclerView(subscription, null);
                    rowList.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    rowList.setId(View.generateViewId());
                    TableRowAdapter rowAdapter = new TableRowAdapter();
                    rowAdapter.context = subscription;
                    // When the table holds no row list, an empty one is used so the adapter never
                    // sees null.
                    if (dataTable.rows != null) {
                        rowAdapter.rows = dataTable.rows;
                    } else {
                        rowAdapter.rows = new ArrayList<>();
                    }
                    // Rows share the header's weights list, so each data cell is as wide as the
                    // header cell above it.
                    rowAdapter.weights = dataTable.header.weights;
                    rowAdapter.dividerSize = (int) dataTable.dividerThickness;
                    rowAdapter.dividerColor = dataTable.dividerColor;
                    rowAdapter.textColor = dataTable.rowTextColor;
                    rowAdapter.backgroundColor = dataTable.rowBackgroundColor;
                    rowAdapter.paddingLeft = dataTable.rowPaddingLeft;
                    rowAdapter.paddingTop = dataTable.rowPaddingTop;
                    rowAdapter.paddingRight = dataTable.rowPaddingRight;
                    rowAdapter.paddingBottom = dataTable.rowPaddingBottom;
                    rowAdapter.textSize = dataTable.rowTextSize;
                    rowAdapter.typeface = dataTable.typeface;
                    rowAdapter.clickListener = dataTable.rowClickListener;
                    rowAdapter.transformText = dataTable.persianDigits;
                    // Every style field is copied from the table before the adapter is attached.
                    rowList.setAdapter(rowAdapter);
                    rowList.setLayoutManager(new LinearLayoutManager(rowList.getContext(), LinearLayoutManager.VERTICAL, false));
                    linearLayout.addView(rowList);
                    // Clearing first means a later response replaces the built content rather than
                    // stacking a second table under it.
                    dataTable.removeAllViews();
                    dataTable.addView(linearLayout);
                    // Corner radius and elevation come from the table's own settings and are
                    // applied after the new content is in place.
                    dataTable.setRadius(dataTable.cornerRadius);
                    dataTable.setCardElevation(dataTable.cardElevation);
                    return;
                }
                // Kind 15 fills the plan-details screen from one JSON object, not an array.
                case 15:
                {
                    SubscriptionDetails subscriptionDetails = (SubscriptionDetails) this.target;
                    if (response.equals("No Data Avaliable")) {
                        return;
                    }
                    JsonObject plan = new Gson().fromJson(response, JsonObject.class);
                    int id = plan.get("id").getAsInt();
                    // name, time, amount and subscriptionType are kept on the activity. The other
                    // values are only read here, and currency and background are used for display.
                    subscriptionDetails.name = plan.get("name").getAsString();
                    subscriptionDetails.time = plan.get("time").getAsInt();
                    subscriptionDetails.amount = plan.get("amount").getAsInt();
                    int currency = plan.get("currency").getAsInt();
                    String background = plan.get("background").getAsString();
                    subscriptionDetails.subscriptionType = plan.get("subscription_type").getAsInt();
                    plan.get("status").getAsInt();
                    ((TextView) subscriptionDetails.findViewById(R.id.title)).setText(subscriptionDetails.name);
                    ((TextView) subscriptionDetails.findViewById(R.id.days)).setText(String.valueOf(subscriptionDetails.time + "Days"));
                    ((TextView) subscriptionDetails.findViewById(R.id.price)).setText(HashUtils.currencySymbol(currency) + " - " + subscriptionDetails.amount);
                    // The background image comes from the URL in the plan's background field.
                    ImageView imageView = (ImageView) subscriptionDetails.findViewById(R.id.background);
                    // Glide loads the image with corners rounded to a 2-pixel radius.
                    // placeholder_plan shows until the load finishes.
                    com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(subscriptionDetails).load(background);
                    RoundedCorners imageTransform = new RoundedCorners(2);
                    ((com.bumptech.glide.RequestBuilder) requestBuilder.apply(new RequestOptions().transform(imageTransform)).placeholder(R.drawable.placeholder_plan)).into(imageView);
                    LinearLayout tvRow = (LinearLayout) subscriptionDetails.findViewById(R.id.tv);
                    LinearLayout mobileRow = (LinearLayout) subscriptionDetails.findViewById(R.id.mobile);
                    LinearLayout pcRow = (LinearLayout) subscriptionDetails.findViewById(R.id.pc);
                    LinearLayout firestickRow = (LinearLayout) subscriptionDetails.findViewById(R.id.firestick);
                    // Each decimal digit of subscriptionType switches device rows. 1 shows mobile,
                    // 2 shows TV and PC, 3 shows firestick, and any other digit hides all four.
                    // Digits run left to right, so a later other digit hides rows an earlier one
                    // showed. For example, 13 shows mobile and firestick and leaves TV and PC as
                    // the layout set them, while 14 ends with all four hidden.
                    String digits = String.valueOf(subscriptionDetails.subscriptionType);
                    for (int index = 0; index < digits.length(); index++) {
                        // For a negative type, the leading minus sign gives -1, which hides all
                        // rows before the digits are handled. For example, -12 ends with mobile,
                        // TV and PC shown and firestick hidden.
                        int digit = Character.digit(digits.charAt(index), 10);
                        if (digit == 1) {
                            mobileRow.setVisibility(View.VISIBLE);
                        } else if (digit == 2) {
                            tvRow.setVisibility(View.VISIBLE);
                            pcRow.setVisibility(View.VISIBLE);
                        } else if (digit != 3) {
                            tvRow.setVisibility(View.GONE);
                            mobileRow.setVisibility(View.GONE);
                            pcRow.setVisibility(View.GONE);
                            firestickRow.setVisibility(View.GONE);
                        } else {
                            firestickRow.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
                // There is no break, so every unlisted kind continues to the DownloadsView
                // handling below.
                default:
            }

        String releaseDate;
        String tagName;
        DownloadsView downloadsView = (DownloadsView) this.target;
        downloadsView.getClass();
        // On the sentinel the empty view replaces the grid. The grid and its adapter keep their
        // earlier content underneath.
        if (response.equals("No Data Avaliable")) {
            downloadsView.emptyView.setVisibility(View.VISIBLE);
            downloadsView.grid.setVisibility(View.GONE);
            return;
        }
        ArrayList results = new ArrayList();
        JsonArray jsonArray = new Gson().fromJson(response, JsonArray.class);
        for (int index = 0; index < jsonArray.size(); index++) {
            JsonObject item = jsonArray.get(index).getAsJsonObject();
            int id = item.get("id").getAsInt();
            String name = item.get("name").getAsString();
            // An empty release date stays empty. Any other value is reformatted through
            // HashUtils.formatDate.
            if (item.get("release_date").getAsString().equals("")) {
                releaseDate = "";
            } else {
                releaseDate = HashUtils.formatDate(item.get("release_date").getAsString());
            }
            String poster = item.get("poster").getAsString();
            int type = item.get("type").getAsInt();
            int status = item.get("status").getAsInt();
            int contentType = item.get("content_type").getAsInt();
            // Default label colours are the resource colour ints turned into decimal strings. A
            // custom tag replaces them with the server's strings, so ContentResult may receive
            // either form.
            String backgroundColor = String.valueOf(ContextCompat.getColor(downloadsView.context, R.color.default_label_background));
            String textColor = String.valueOf(ContextCompat.getColor(downloadsView.context, R.color.default_label_text));
            // custom_tag may be JSON null, an object, or something else. Only an object supplies a
            // tag name and colours. Null or any other value gives an empty tag with the default
            // colours.
            if (item.get("custom_tag") instanceof JsonNull) {
                tagName = "";
            } else {
                if (item.get("custom_tag") instanceof JsonObject) {
                    JsonObject customTag = item.get("custom_tag").getAsJsonObject();
                    tagName = customTag.get("custom_tags_name").getAsString();
                    backgroundColor = customTag.get("background_color").getAsString();
                    textColor = customTag.get("text_color").getAsString();
                } else {
                    tagName = "";
                }
            }
            // As with live channels, only status 1 items reach the grid, which is laid out three
            // across.
            if (status == 1) {
                results.add(new ContentResult(id, type, name, releaseDate, poster, contentType, tagName, backgroundColor, textColor));
            }
        }
        ContentAdapter3 contentAdapter3 = new ContentAdapter3(downloadsView.context, 3, results);
        downloadsView.grid.setLayoutManager(new GridLayoutManager(downloadsView.grid.getContext(), 3));
        downloadsView.grid.setAdapter(contentAdapter3);
    }

    /**
     * Kinds 9 and 12 refresh the downloads and series-downloads screens from Fetch's list of
     * downloads, and kind 17 reports a failed download. Every other kind treats target as the
     * DownloadService and decides whether it keeps running.
     */
    @Override
    public void onUpdate(Object result) {
        // Set to 1 once any download in this update is downloading or queued. The service branch
        // reads it.
        int anyActive = 0;

        switch (this.kind) {
            case 9:
            List downloadsList = (List) result;
                Downloads downloads = (Downloads) this.target;
                // Sorting a copy leaves the caller's list in its own order.
                ArrayList sorted = new ArrayList(downloadsList);
                // Sorting by comparator 4 and then reversing gives descending order by that
                // comparator's key.
                Collections.sort(sorted, new DownloadComparator(4));
                Collections.reverse(sorted);
                Iterator it = sorted.iterator();
                while (it.hasNext()) {
                    DownloadInfo downloadInfo = (DownloadInfo) it.next();
                    // Removed, deleted and NONE downloads are skipped. Every other one goes to
                    // updateDownload in the sorted order.
                    if (downloadInfo.getStatus() != Status.REMOVED && downloadInfo.getStatus() != Status.DELETED && downloadInfo.getStatus() != Status.NONE) {
                        if (downloadInfo.getStatus() == Status.DOWNLOADING || downloadInfo.getStatus() == Status.QUEUED) {
                            // Called once for each downloading or queued entry, so one update may
                            // start the service several times.
                            DownloadService.start(downloads);
                        }
                        downloads.adapter.updateDownload(downloadInfo);
                    }
                }
                // The loading animation stands in for the list whenever the adapter holds no items
                // after this update.
                if (downloads.adapter.items.isEmpty()) {
                    downloads.recyclerView.setVisibility(View.GONE);
                    downloads.loadingAnimation.setVisibility(View.VISIBLE);
                    return;
                } else {
                    downloads.recyclerView.setVisibility(View.VISIBLE);
                    downloads.loadingAnimation.setVisibility(View.GONE);
                    return;
                }
            // Kind 12 rebuilds the series screen as season headers, each followed by its episodes.
            case 12:
            {
                List seriesList = (List) result;
                SeriesDownloads seriesDownloads = (SeriesDownloads) this.target;
                seriesDownloads.getClass();
                ArrayList episodes = new ArrayList();
                Map<Integer, String> seasonTitles = new HashMap<>();
                for (DownloadInfo download : (List<DownloadInfo>) seriesList) {
                    // Each download is matched to this series through metadata stored under a key
                    // built from the file name. Downloads with no metadata or a different groupKey
                    // are left out.
                    String fileKey = HashUtils.getFileKey(download.getFileUri().getLastPathSegment());
                    JSONObject metadata = HashUtils.loadMetadata(seriesDownloads, fileKey);
                    if (metadata != null && metadata.optString("groupKey", "").equals(seriesDownloads.groupKey)) {
                        if (download.getStatus() == Status.DOWNLOADING || download.getStatus() == Status.QUEUED) {
                            DownloadService.start(seriesDownloads);
                        }
                        DownloadEntry entry = new DownloadEntry();
                        entry.id = download.getId();
                        entry.info = download;
                        // Missing metadata fields fall back to the file key as label, no
                        // thumbnail, and season and episode order 0.
                        String label = metadata.optString("episodeLabel", fileKey);
                        String thumb = metadata.optString("episodeThumb", "");
                        int seasonOrder = metadata.optInt("seasonOrder", 0);
                        int episodeOrder = metadata.optInt("episodeOrder", 0);
                        String seasonTitle = metadata.optString("seasonTitle", "");
                        // An empty season title is not stored. A later episode's title for the
                        // same season replaces an earlier one.
                        if (!seasonTitle.isEmpty()) {
                            seasonTitles.put(seasonOrder, seasonTitle);
                        }
                        episodes.add(new DownloadItem(entry, label, thumb, seasonOrder, episodeOrder));
                    }
                }
                ContentAdapter2 adapter = seriesDownloads.adapter;
                adapter.getClass();
                // group the episodes by season, seasons in ascending order
                TreeMap seasons = new TreeMap();
                for (DownloadItem downloadItem : (ArrayList<DownloadItem>) episodes) {
                    // TreeMap keys are the Integer season orders, so iteration below runs from the
                    // lowest season up.
                    List seasonEpisodes = (List) seasons.get(downloadItem.seasonOrder);
                    if (seasonEpisodes == null) {
                        seasonEpisodes = new ArrayList();
                        seasons.put(downloadItem.seasonOrder, seasonEpisodes);
                    }
                    seasonEpisodes.add(downloadItem);
                }
                // The adapter's list is cleared and rebuilt in full. It holds String headers mixed
                // with DownloadItem episodes.
                adapter.items.clear();
                for (Map.Entry entry : (Set<Map.Entry>) seasons.entrySet()) {
                    int season = ((Integer) entry.getKey()).intValue();
                    List seasonEpisodes = (List) entry.getValue();
                    // Episodes within a season are ordered by comparator 3. Seasons keep the
                    // TreeMap's ascending order.
                    Collections.sort(seasonEpisodes, new DownloadComparator(3));
                    String title = seasonTitles.get(Integer.valueOf(season));
                    // With no stored title a season is named from its number, so season 2 becomes
                    // "Season 2".
                    if (title == null || title.isEmpty()) {
                        title = "Season " + season;
                    }
                    // Two episodes in season 1 and one in season 2 give header 1, episode,
                    // episode, header 2, episode.
                    adapter.items.add(title);
                    adapter.items.addAll(seasonEpisodes);
                }
                // A full data-set change is signalled, since every position may have moved.
                adapter.notifyDataSetChanged();
                return;
            }
            case 17:
            {
                com.tonyodev.fetch2.Error error = (com.tonyodev.fetch2.Error) result;
                // Kind 17 shows a short snackbar on the target view with a Close action handled by
                // ClickAction kind 12.
                CustomSnackbar snackbar = CustomSnackbar.make((View) this.target, CustomSnackbar.LENGTH_SHORT, "Downloading Failed!");
                snackbar.setAction("Close", new ClickAction(snackbar, 12));
                snackbar.enqueue();
            break;
            }
            default:
                List serviceList = (List) result;
                DownloadService downloadService = (DownloadService) this.target;
                Iterator iterator = serviceList.iterator();
                while (iterator.hasNext()) {
                    DownloadInfo info = (DownloadInfo) iterator.next();
                    if (info.getStatus() == Status.DOWNLOADING || info.getStatus() == Status.QUEUED) {
                        // Ids of active downloads are added to the service's activeIds and are not
                        // removed here. Each active download also updates the notification.
                        downloadService.activeIds.add(info.getId());
                        downloadService.updateNotification(info);
                        anyActive = 1;
                    }
                }
                // The service stops only when no download in this update is active and activeIds
                // is empty. stopForeground(true) also removes its foreground notification.
                if (anyActive == 0 && downloadService.activeIds.isEmpty()) {
                    downloadService.stopForeground(true);
                    downloadService.stopSelf();
                    return;
                }
                // Reached whenever the service keeps running, including when nothing is active now
                // but activeIds still holds ids from earlier updates. It cancels the untagged
                // notification with id 9999.
                NotificationManagerCompat.from(downloadService).cancel(null, 9999);
        }
    }

    /**
     * Kind 7: the palette BitmapTask made of a slide's poster (target is the slide's BitmapTarget).
     * No view of the slide takes its colours, so it is not kept.
     */
    public void onGenerated(androidx.palette.graphics.Palette palette) {
    }

    /**
     * Every kind runs its database work in one SQLite transaction. setTransactionSuccessful is
     * reached only when the body completes, and endTransaction in finally commits in that case and
     * rolls back otherwise.
     */
    @Override
    public Object execute() {

            switch (this.kind) {

                case 0:
                {
                    // Kind 0 builds client metrics from the stored drop counts. The builder starts
                    // with no window, no global state, an empty namespace and an empty entry list.
                    EventStore eventStore = (EventStore) ((MetricsStore) this.target);
                    eventStore.getClass();
                    ClientMetricsBuilder metricsBuilder = new ClientMetricsBuilder();
                    metricsBuilder.window = null;
                    metricsBuilder.entries = new ArrayList();
                    metricsBuilder.global = null;
                    metricsBuilder.namespace = "";
                    HashMap droppedBySource = new HashMap();
                    SQLiteDatabase database = eventStore.getDatabase();
                    database.beginTransaction();
                    try {
                        // MultiTypeCallback fills droppedBySource and metricsBuilder from the drop
                        // rows before the result is returned.
                        ClientMetrics metrics = (ClientMetrics) EventStore.readWith(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new MultiTypeCallback(eventStore, droppedBySource, metricsBuilder, 2));
                        database.setTransactionSuccessful();
                        return metrics;
                    } finally {
                        database.endTransaction();
                    }
                }
                // Kind 1 purges events older than the configured window. With now at 1,000,000 ms
                // and windowMs 600,000, the cutoff is 400,000, so every event stamped before
                // 400,000 is counted and then deleted.
                case 1:
                {
                    EventStore eventStore = (EventStore) ((EventPersistence) this.target);
                    long cutoff = eventStore.clock.now() - eventStore.config.windowMs;
                    SQLiteDatabase database = eventStore.getDatabase();
                    database.beginTransaction();
                    try {
                        String[] args = {String.valueOf(cutoff)};
                        // Old events are counted per transport and recorded as dropped with
                        // MESSAGE_TOO_OLD before deletion. The same cutoff argument inside one
                        // transaction keeps the counted rows and the deleted rows the same set.
                        Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                        try {
                            while (cursor.moveToNext()) {
                                eventStore.recordDropped(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
                            }
                        } finally {
                            cursor.close();
                        }
                        // The number of deleted rows is the method's result, boxed as Integer.
                        int deleted = database.delete("events", "timestamp_ms < ?", args);
                        database.setTransactionSuccessful();
                        return Integer.valueOf(deleted);
                    } finally {
                        database.endTransaction();
                    }
                }
                // Kind 2 clears the drop counters and stamps the metrics upload time. Both run in
                // one transaction, so either both take effect or neither does.
                case 2:
                {
                    EventStore eventStore = (EventStore) ((Uploader) this.target).store;
                    SQLiteDatabase database = eventStore.getDatabase();
                    database.beginTransaction();
                    try {
                        database.compileStatement("DELETE FROM log_event_dropped").execute();
                        StringBuilder sb = new StringBuilder();
                        // The current clock value is written straight into the statement as a
                        // whole-number literal.
                        sb.append("UPDATE global_log_event_state SET last_metrics_upload_ms=");
                        sb.append(eventStore.clock.now());
                        database.compileStatement(sb.toString()).execute();
                        database.setTransactionSuccessful();
                        return null;
                    } finally {
                        database.endTransaction();
                    }
                }
                // The default kind finds every transport context that still has stored events and
                // schedules each one with the initializer's scheduler.
                default:
                {
                    WorkInitializer initializer = (WorkInitializer) this.target;
                    SQLiteDatabase database = ((EventStore) initializer.store).getDatabase();
                    database.beginTransaction();
                    ArrayList contexts;
                    try {
                        // The join with events limits the result to contexts with at least one
                        // event. DISTINCT lists a context once however many events it has.
                        Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                        try {
                            contexts = new ArrayList();
                            while (cursor.moveToNext()) {
                                TransportContextBuilder builder = TransportContext.newBuilder();
                                builder.setBackend(cursor.getString(1));
                                builder.priority = PriorityMapping.fromValue(cursor.getInt(2));
                                String extras = cursor.getString(3);
                                // Extras are stored as Base64 text and decoded back to bytes. A
                                // null column stays null.
                                builder.extras = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                                contexts.add(builder.build());
                            }
                        } finally {
                            cursor.close();
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    // Scheduling runs only after the transaction has ended, and every context read
                    // is scheduled with the arguments 1 and false.
                    Iterator it = contexts.iterator();
                    while (it.hasNext()) {
                        initializer.scheduler.schedule((TransportContext) it.next(), 1, false);
                    }
                    return null;
                }
            }
    }

    /**
     * Delivers content committed by an input method to the target view as a ContentInfoCompat.
     * Returns true only when the view consumes all of it, and false when the read-permission
     * request fails.
     */
    public boolean onCommitContent(InputContent content, int flags, Bundle bundle) {

        // This flag asks for read permission on the content URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((InputContentImpl) content.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable contentInfo = (Parcelable) ((InputContentImpl) content.impl).getInputContentInfo();
            // A copy is made so the caller's Bundle is not changed by the added entry. A null
            // bundle becomes a new empty one.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        }
        InputContentImpl contentImpl = (InputContentImpl) content.impl;
        // The clip carries the content's description and one item holding its content URI.
        ClipData clipData = new ClipData(contentImpl.getDescription(), new ClipData.Item(contentImpl.getContentUri()));
        ContentInfoBuilderCompat builder;
        // API 31 and up use TypedWrapper and older releases use the compat builder. Both get the
        // same clip, the input method as source, link URI and extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = new TypedWrapper(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        } else {
            ContentInfoBuilderCompatImpl compatBuilder = new ContentInfoBuilderCompatImpl();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = ContentInfoCompat.SOURCE_INPUT_METHOD;
        }
        builder.setLinkUri(contentImpl.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns whatever the view did not consume. Null means all of it
        // was taken, which gives true.
        return ViewCompat.performReceiveContent((ContentReceiverView) this.target, builder.build()) == null;
    }

    /**
     * Called by ListenerSet once for each registered listener, with target holding the event's
     * value. Kind 19 sends playback parameters, kind 20 a media-item transition, and every other
     * kind a timeline change.
     */
    @Override
    public void invoke(Object listener) {
        switch (this.kind) {
            case 19:
                CastPlayer.notifyPlaybackParametersChanged((PlaybackParameters) this.target, (Player.Listener) listener);
                break;
            case 20:
                CastPlayer.notifyMediaItemTransition((MediaItem) this.target, (Player.Listener) listener);
                break;
            default:
                CastPlayer.notifyTimelineChanged((Timeline) this.target, (Player.Listener) listener);
                break;
        }
    }

    public void onDefaultDisplayChanged(Display display) {
        // The new display is handed to the release helper so frame timing follows the current
        // default display.
        // VideoFrameReleaseHelper takes the display only privately; nothing public to hand it to.
    }

    /**
     * Handles the Play Core update check made at splash. requireNonNull throws before any flow
     * starts if the splash has no update manager. A failure to send the update intent is printed
     * and swallowed, so the splash carries on as if no update were found. The flow's result
     * returns to the splash under Splash.UPDATE_REQUEST_CODE.
     */
    @Override
    public void onSuccess(Object result) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) result;
        Splash splash = ((SplashPagerListener) this.target).splash;
        int updateType = splash.playUpdateType;
        // updateType 0 starts a flexible update flow and updateType 1 an immediate one. Each starts
        // only when an update is available and that type is allowed. Any other type does nothing.
        if (updateType == 0) {
                if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        Objects.requireNonNull(splash.updateManager);
                        splash.updateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, splash, Splash.UPDATE_REQUEST_CODE);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            if (updateType == 1 && updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    Objects.requireNonNull(splash.updateManager);
                    splash.updateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, splash, Splash.UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }


    /**
     * Converts a seek time in microseconds to a FLAC sample number, which the binary-search seeker
     * uses as its target. At 44,100 Hz, 2,000,000 microseconds gives sample 88,200.
     */
    public long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }
}
