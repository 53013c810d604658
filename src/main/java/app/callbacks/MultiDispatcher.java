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
import app.state.EventStoreFlags;
import app.status.callback.TypedWrapper;
import app.sync.CriticalSection;
import app.table.adapter.TableRowAdapter;
import app.table.listener.RowClickListener;
import app.table.model.HeaderData;
import app.table.model.RowData;
import app.table.view.TableViews;
import app.transport.TransportContext;
import app.transport.TransportContextBuilder;
import app.ui.CustomSnackbar;
import app.ui2.DownloadsView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import viewmodel.HomeViewModel;
import viewmodel.SecondHomeViewModel;
import app.widget.ContentReceiverView;

import android.content.ClipData;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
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
import androidx.core.view.ViewCompat;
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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tonyodev.fetch2.database.DownloadInfo;

import ir.androidexception.datatable.DataTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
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

    public final int kind;
    public final Object target;

    /**
     * kind picks the behaviour only in methods that switch on it. Every other method casts target
     * to the one type it serves, so a wrong target type fails with ClassCastException at call
     * time.
     */
    public MultiDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onRefresh() {
            // Reloads the upcoming list on every refresh request.
            final UpcomingActivity upcomingActivity = (UpcomingActivity) this.target;
            upcomingActivity.loadUpcomingContents();
    }
    @Override
    public Object apply(Object obj) {

            // FragmentedMp4Extractor's modifyTrack is protected; its own default keeps the track as parsed.
            return (Track) obj;
    }

    @Override
    public void postDelayed(ActionCallback actionCallback, int delayMillis)
    {
        BottomNavigationView bottomNavigationView;
        // Both arguments are ignored. The session flag is cleared before Home finishes.
        Home home = (Home) this.target;
        bottomNavigationView = Home.navigationView;
        EventStoreFlags.sessionActive = false;
        home.finish();
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {

        // Kind 27 serves a HomeViewModel and every other kind serves a SecondHomeViewModel. Either
        // way the loading flag is reset, whatever the error was.
        switch (this.kind){

            case 27:
                ((HomeViewModel) this.target).loadingState.postValue(Boolean.FALSE);


                return;
            default:
                ((SecondHomeViewModel) this.target).loadingState.postValue(Boolean.FALSE);
        }


    }

    @Override
    public EventListener create(Call call) {

            // Called once per call, so each call gets its own listener built from the shared one.
            return (EventListener) this.target;
    }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {

            // The definition is passed through to RandomTrackSelection.Factory, so adaptive
            // selections come from the target factory.
            return ((RandomTrackSelection.Factory) this.target).createTrackSelections(new ExoTrackSelection.Definition[]{definition}, null, null, null)[0];
    }

    @Override
    public void onResponse(String str) {

            // Kind 11 serves LiveTVSearch, 14 Subscription and 15 SubscriptionDetails. Any other
            // kind falls out of the switch into the DownloadsView handling below, which is why
            // every case must return.
            switch (this.kind) {
                case 11:
                {
                    int i3 = LiveTVSearch.flags;
                    LiveTVSearch liveTVSearch = (LiveTVSearch) this.target;
                    // The server answers with this exact literal, misspelling included, when there
                    // are no rows. The comparison has to match it byte for byte or the text is
                    // parsed as JSON.
                    if (str.equals("No Data Avaliable")) {
                        View findViewById = liveTVSearch.findViewById(R.id.nodata);
                        RecyclerView recyclerView = (RecyclerView) liveTVSearch.findViewById(R.id.catmovie_recyclerview);
                        // 0 is View.VISIBLE and 8 is View.GONE. The placeholder replaces the grid.
                        findViewById.setVisibility(0);
                        recyclerView.setVisibility(8);
                        return;
                    }
                    ArrayList arrayList = new ArrayList();
                    JsonArray d2 = new Gson().fromJson(str, JsonArray.class);
                    for (int i4 = 0; i4 < d2.size(); i4++) {
                        JsonObject obj = ((JsonElement) d2.get(i4)).getAsJsonObject();
                        // Every key read with get() must be present. A missing key gives null and
                        // the getAs call throws.
                        int i5 = obj.get("id").getAsInt();
                        String strD = obj.get("name").getAsString();
                        String strD2 = obj.get("banner").getAsString();
                        int i6 = obj.get("type").getAsInt();
                        int i7 = obj.get("status").getAsInt();
                        String strD3 = obj.get("stream_type").getAsString();
                        String strD4 = obj.get("url").getAsString();
                        int i8 = obj.get("content_type").getAsInt();
                        // The DRM keys must still be present but may hold JSON null, which becomes
                        // an empty string. A missing key gives null, which is not a JsonNull and
                        // throws on getAsString.
                        String strD5 = obj.get("drm_uuid") instanceof JsonNull ? "" : obj.get("drm_uuid").getAsString();
                        String strD6 = obj.get("drm_license_uri") instanceof JsonNull ? "" : obj.get("drm_license_uri").getAsString();
                        // Only channels with status 1 are listed. Others are parsed and dropped.
                        if (i7 == 1) {
                            arrayList.add(new LiveChannelItem(i5, strD, strD2, strD3, strD4, i8, i6, liveTVSearch.tvMode, strD5, strD6));
                        }
                    }
                    RecyclerView recyclerView2 = (RecyclerView) liveTVSearch.findViewById(R.id.catmovie_recyclerview);
                    LiveTVSearch context = liveTVSearch.host;
                    MultiViewAdapter adapter2 = new MultiViewAdapter(context, 2, arrayList);
                    // Two columns, matching the 2 passed to the adapter.
                    recyclerView2.setLayoutManager(new GridLayoutManager(recyclerView2.getContext(), 2));
                    recyclerView2.setAdapter(adapter2);
                    return;
                }
                case 14:
                {
                    int i9 = Subscription.flags;
                    Subscription subscription = (Subscription) this.target;
                    // An empty answer leaves the table as it was.
                    if (str.equals("No Data Avaliable")) {
                        return;
                    }
                    ArrayList<RowData> arrayList2 = new ArrayList<>();
                    JsonArray d3 = new Gson().fromJson(str, JsonArray.class);
                    for (int i10 = 0; i10 < d3.size(); i10++) {
                        JsonObject obj2 = ((JsonElement) d3.get(i10)).getAsJsonObject();
                        String strD7 = obj2.get("name").getAsString();
                        String strD8 = obj2.get("amount").getAsString();
                        String strD9 = obj2.get("time").getAsString();
                        String strD10 = obj2.get("subscription_start").getAsString();
                        String strD11 = obj2.get("subscription_exp").getAsString();
                        // Cell order must match the header titles: name, amount, time, start,
                        // expiry.
                        ArrayList<String> arrayList3 = new ArrayList<>();
                        arrayList3.add(strD7);
                        arrayList3.add(strD8);
                        arrayList3.add(strD9);
                        arrayList3.add(strD10);
                        arrayList3.add(strD11);
                        RowData row = new RowData();
                        row.values = arrayList3;
                        arrayList2.add(row);
                    }
                    subscription.table.setHeader(subscription.header);
                    subscription.table.setRows(arrayList2);
                    DataTable dataTable = subscription.table;
                    HeaderData headerData = dataTable.header;
                    // The table body is built only when the header has titles and weights of
                    // equal, non-zero length, because column i reads title i and weight i
                    // together.
                    if (headerData == null || headerData.titles.size() == 0 || dataTable.header.weights.size() == 0 || dataTable.header.titles.size() != dataTable.header.weights.size()) {
                        return;
                    }
                    LinearLayout linearLayout = new LinearLayout(subscription);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    linearLayout.setOrientation(1);
                    linearLayout.setId(View.generateViewId());
                    linearLayout.setLayoutDirection(dataTable.direction);
                    ViewGroup linearLayoutC = TableViews.createHeaderRow(subscription);
                    for (int i11 = 0; i11 < dataTable.header.titles.size(); i11++) {
                        String str2 = (String) dataTable.header.titles.get(i11);
                        int iIntValue = ((Integer) dataTable.header.weights.get(i11)).intValue();
                        if (dataTable.persianDigits) {
                            str2 = TableViews.convertText(str2);
                        }
                        String str3 = str2;
                        int i12 = iIntValue;
                        Integer num = dataTable.headerTextColor;
                        Integer num2 = dataTable.headerBackgroundColor;
                        float f = dataTable.headerPaddingHorizontal;
                        float f2 = dataTable.headerPaddingVertical;
                        float f3 = dataTable.headerMarginHorizontal;
                        float f4 = dataTable.headerMarginVertical;
                        // The four paddings are passed as the pairs f, f2, f, f2 and f3, f4, f3,
                        // f4. Both sides of each pair share a value.
                        linearLayoutC.addView(TableViews.createCell(subscription, str3, i12, num, num2, f, f2, f, f2, f3, f4, f3, f4, dataTable.headerTextSize, dataTable.typeface, 1, dataTable.headerGravity));
                    }
                    // Divider thickness is truncated to int, e.g. 1.5 becomes 1.
                    View linearLayoutB = TableViews.createDivider(subscription, (int) dataTable.dividerThickness, dataTable.dividerColor);
                    linearLayout.addView(linearLayoutC);
                    linearLayout.addView(linearLayoutB);
                    ArrayList arrayList4 = dataTable.rows;
                    ArrayList arrayList5 = dataTable.header.weights;
                    Integer num3 = (int) dataTable.dividerThickness;
                    Integer num4 = dataTable.dividerColor;
                    Integer num5 = dataTable.rowTextColor;
                    Integer num6 = dataTable.rowBackgroundColor;
                    float f5 = dataTable.rowPaddingLeft;
                    float f6 = dataTable.rowPaddingTop;
                    float f7 = dataTable.rowPaddingRight;
                    float f8 = dataTable.rowPaddingBottom;
                    float f9 = dataTable.rowTextSize;
                    Typeface typeface = dataTable.typeface;
                    RowClickListener multiply = dataTable.rowClickListener;
                    boolean z = dataTable.persianDigits;
                    RecyclerView recyclerView3 = new RecyclerView(subscription, null);
                    recyclerView3.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                    recyclerView3.setId(View.generateViewId());
                    TableRowAdapter rowAdapter = new TableRowAdapter();
                    rowAdapter.context = subscription;
                    // A null row list becomes an empty list so the adapter can count rows.
                    if (arrayList4 != null) {
                        rowAdapter.rows = arrayList4;
                    } else {
                        rowAdapter.rows = new ArrayList<>();
                    }
                    rowAdapter.weights = arrayList5;
                    rowAdapter.dividerSize = num3;
                    rowAdapter.dividerColor = num4;
                    rowAdapter.textColor = num5;
                    rowAdapter.backgroundColor = num6;
                    rowAdapter.paddingLeft = f5;
                    rowAdapter.paddingTop = f6;
                    rowAdapter.paddingRight = f7;
                    rowAdapter.paddingBottom = f8;
                    rowAdapter.textSize = f9;
                    rowAdapter.typeface = typeface;
                    rowAdapter.clickListener = multiply;
                    rowAdapter.transformText = z;
                    recyclerView3.setAdapter(rowAdapter);
                    recyclerView3.setLayoutManager(new LinearLayoutManager(recyclerView3.getContext(), 1, false));
                    linearLayout.addView(recyclerView3);
                    // Old children are removed first so a repeated response replaces the table
                    // instead of stacking a second one.
                    dataTable.removeAllViews();
                    dataTable.addView(linearLayout);
                    dataTable.setRadius(dataTable.cornerRadius);
                    dataTable.setCardElevation(dataTable.cardElevation);
                    return;
                }
                case 15:
                {
                    int i13 = SubscriptionDetails.flags;
                    SubscriptionDetails subscriptionDetails = (SubscriptionDetails) this.target;
                    if (str.equals("No Data Avaliable")) {
                        return;
                    }
                    // A single object, not an array. Every key read here must be present.
                    JsonObject obj3 = new Gson().fromJson(str, JsonObject.class);
                    int iB = obj3.get("id").getAsInt();
                    subscriptionDetails.name = obj3.get("name").getAsString();
                    subscriptionDetails.time = obj3.get("time").getAsInt();
                    subscriptionDetails.amount = obj3.get("amount").getAsInt();
                    int iB2 = obj3.get("currency").getAsInt();
                    String strD12 = obj3.get("background").getAsString();
                    subscriptionDetails.subscriptionType = obj3.get("subscription_type").getAsInt();
                    // The value is unused, but the read still throws if the key is missing or not
                    // numeric.
                    obj3.get("status").getAsInt();
                    ((TextView) subscriptionDetails.findViewById(R.id.title)).setText(subscriptionDetails.name);
                    ((TextView) subscriptionDetails.findViewById(R.id.days)).setText(String.valueOf(subscriptionDetails.time + "Days"));
                    ((TextView) subscriptionDetails.findViewById(R.id.price)).setText(HashUtils.currencySymbol(iB2) + " - " + subscriptionDetails.amount);
                    ImageView imageView = (ImageView) subscriptionDetails.findViewById(R.id.background);
                    com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(subscriptionDetails).load(strD12);
                    RoundedCorners imageTransform = new RoundedCorners(2);
                    ((com.bumptech.glide.RequestBuilder) requestBuilder.apply(new RequestOptions().transform(imageTransform)).placeholder(2131231600)).into(imageView);
                    LinearLayout linearLayout2 = (LinearLayout) subscriptionDetails.findViewById(R.id.tv);
                    LinearLayout linearLayout3 = (LinearLayout) subscriptionDetails.findViewById(R.id.mobile);
                    LinearLayout linearLayout4 = (LinearLayout) subscriptionDetails.findViewById(R.id.pc);
                    LinearLayout linearLayout5 = (LinearLayout) subscriptionDetails.findViewById(R.id.firestick);
                    // Each decimal digit of subscriptionType switches on devices: 1 shows mobile,
                    // 2 shows tv and pc, 3 shows firestick. Any other digit hides all four,
                    // including rows an earlier digit showed. E.g. 12 shows mobile, tv and pc,
                    // while 14 ends with all four hidden. Rows are never hidden by 1, 2 or 3, so
                    // their starting visibility comes from the layout.
                    String strValueOf = String.valueOf(subscriptionDetails.subscriptionType);
                    for (int i14 = 0; i14 < strValueOf.length(); i14++) {
                        int iDigit = Character.digit(strValueOf.charAt(i14), 10);
                        if (iDigit == 1) {
                            linearLayout3.setVisibility(0);
                        } else if (iDigit == 2) {
                            linearLayout2.setVisibility(0);
                            linearLayout4.setVisibility(0);
                        } else if (iDigit != 3) {
                            linearLayout2.setVisibility(8);
                            linearLayout3.setVisibility(8);
                            linearLayout4.setVisibility(8);
                            linearLayout5.setVisibility(8);
                        } else {
                            linearLayout5.setVisibility(0);
                        }
                    }
                    return;
                }
                default:
            }

        String strB;
        String strD13;
        DownloadsView downloadsView = (DownloadsView) this.target;
        downloadsView.getClass();
        // Same no-data literal as above. The empty view replaces the grid.
        if (str.equals("No Data Avaliable")) {
            downloadsView.emptyView.setVisibility(0);
            downloadsView.grid.setVisibility(8);
            return;
        }
        ArrayList arrayList6 = new ArrayList();
        JsonArray jsonArray = new Gson().fromJson(str, JsonArray.class);
        for (int i15 = 0; i15 < jsonArray.size(); i15++) {
            JsonObject objC = ((JsonElement) jsonArray.get(i15)).getAsJsonObject();
            int iB3 = objC.get("id").getAsInt();
            String strD14 = objC.get("name").getAsString();
            // An empty release date is kept empty instead of being formatted.
            if (objC.get("release_date").getAsString().equals("")) {
                strB = "";
            } else {
                strB = HashUtils.formatDate(objC.get("release_date").getAsString());
            }
            String strD15 = objC.get("poster").getAsString();
            int iB4 = objC.get("type").getAsInt();
            int iB5 = objC.get("status").getAsInt();
            int iB6 = objC.get("content_type").getAsInt();
            // Default tag colours come from colour resources, stored as decimal strings of the int
            // colour. A custom tag replaces them with the server's colour strings as given.
            String strValueOf2 = String.valueOf(ContextCompat.getColor(downloadsView.context, 2131099771));
            String strValueOf3 = String.valueOf(ContextCompat.getColor(downloadsView.context, 2131099772));
            // custom_tag must be present. JSON null or any non-object value means no tag and
            // default colours.
            if (objC.get("custom_tag") instanceof JsonNull) {
                strD13 = "";
            } else {
                if (objC.get("custom_tag") instanceof JsonObject) {
                    JsonObject objC2 = objC.get("custom_tag").getAsJsonObject();
                    strD13 = objC2.get("custom_tags_name").getAsString();
                    strValueOf2 = objC2.get("background_color").getAsString();
                    strValueOf3 = objC2.get("text_color").getAsString();
                } else {
                    strD13 = "";
                }
            }
            // Only items with status 1 are shown.
            if (iB5 == 1) {
                arrayList6.add(new ContentResult(iB3, iB4, strD14, strB, strD15, iB6, strD13, strValueOf2, strValueOf3));
            }
        }
        Context context2 = downloadsView.context;
        ContentAdapter3 contentAdapter3 = new ContentAdapter3(context2, 3, arrayList6);
        // Three columns, matching the 3 passed to the adapter.
        downloadsView.grid.setLayoutManager(new GridLayoutManager(downloadsView.grid.getContext(), 3));
        downloadsView.grid.setAdapter(contentAdapter3);
    }

    @Override
    public void onUpdate(Object obj) {
        Status queued = Status.QUEUED;
        int i = 0;

        // Kind 9 serves Downloads, 12 SeriesDownloads and 17 a View for the failure snackbar. Any
        // other kind serves DownloadService.
        switch (this.kind) {
            case 9:
            List downloadsList = (List) obj;
                int i2 = Downloads.flags;
                Downloads downloads = (Downloads) this.target;
                ArrayList arrayList = new ArrayList(downloadsList);
                // Sorting and then reversing gives the reverse of DownloadComparator(4) order. The
                // copy leaves the caller's list untouched.
                Collections.sort(arrayList, new DownloadComparator(4));
                Collections.reverse(arrayList);
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    DownloadInfo downloadInfo = (DownloadInfo) it.next();
                    // Removed, deleted and NONE entries never reach the adapter. Other states are
                    // passed on, and the adapter decides whether to add or update.
                    if (downloadInfo.getStatus() != Status.REMOVED && downloadInfo.getStatus() != Status.DELETED && downloadInfo.getStatus() != Status.NONE) {
                        if (downloadInfo.getStatus() == Status.DOWNLOADING || downloadInfo.getStatus() == queued) {
                            // Called once per active entry, so one update can start the service
                            // several times.
                            DownloadService.start(downloads);
                        }
                        downloads.adapter.updateDownload(downloadInfo);
                    }
                }
                // An empty adapter shows the loading animation, not an empty state.
                if (downloads.adapter.items.isEmpty()) {
                    downloads.recyclerView.setVisibility(8);
                    downloads.loadingAnimation.setVisibility(0);
                    return;
                } else {
                    downloads.recyclerView.setVisibility(0);
                    downloads.loadingAnimation.setVisibility(8);
                    return;
                }
            case 12:
            {
                List seriesList = (List) obj;
                int i3 = SeriesDownloads.flags;
                SeriesDownloads seriesDownloads = (SeriesDownloads) this.target;
                seriesDownloads.getClass();
                ArrayList arrayList2 = new ArrayList();
                Map<Integer, String> mapHashMap = new HashMap<>();
                for (DownloadInfo downloadInfo2 : (List<DownloadInfo>) seriesList) {
                    // Metadata is looked up by a key derived from the last path segment of the
                    // file URI. Entries without metadata, or with a different groupKey, are left
                    // out.
                    String strB = HashUtils.getFileKey(downloadInfo2.getFileUri().getLastPathSegment());
                    JSONObject jSONObjectP = HashUtils.loadMetadata(seriesDownloads, strB);
                    if (jSONObjectP != null && jSONObjectP.optString("groupKey", "").equals(seriesDownloads.groupKey)) {
                        if (downloadInfo2.getStatus() == Status.DOWNLOADING || downloadInfo2.getStatus() == queued) {
                            DownloadService.start(seriesDownloads);
                        }
                        DownloadEntry dataViewHolder = new DownloadEntry();
                        dataViewHolder.id = downloadInfo2.getId();
                        dataViewHolder.info = downloadInfo2;
                        // Missing metadata fields fall back: the label to the file key, the thumb
                        // to empty, both orders to 0.
                        String strOptString = jSONObjectP.optString("episodeLabel", strB);
                        String strOptString2 = jSONObjectP.optString("episodeThumb", "");
                        int iOptInt = jSONObjectP.optInt("seasonOrder", 0);
                        int iOptInt2 = jSONObjectP.optInt("episodeOrder", 0);
                        String strOptString3 = jSONObjectP.optString("seasonTitle", "");
                        if (!strOptString3.isEmpty()) {
                            // Only non-empty titles are stored. A later entry for the same season
                            // overwrites an earlier one.
                            mapHashMap.put(iOptInt, strOptString3);
                        }
                        arrayList2.add(new DownloadItem(dataViewHolder, strOptString, strOptString2, iOptInt, iOptInt2));
                    }
                }
                ContentAdapter2 adapter = seriesDownloads.adapter;
                adapter.getClass();
                // group the episodes by season, seasons in ascending order
                TreeMap treeMap = new TreeMap();
                for (DownloadItem downloadItem : (ArrayList<DownloadItem>) arrayList2) {
                    List listG = (List) treeMap.get(downloadItem.seasonOrder);
                    if (listG == null) {
                        listG = new ArrayList();
                        treeMap.put(downloadItem.seasonOrder, listG);
                    }
                    listG.add(downloadItem);
                }
                adapter.items.clear();
                for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
                    int iIntValue = ((Integer) entry.getKey()).intValue();
                    List listG2 = (List) entry.getValue();
                    Collections.sort(listG2, new DownloadComparator(3));
                    String str4 = (String) mapHashMap.get(Integer.valueOf(iIntValue));
                    if (str4 == null || str4.isEmpty()) {
                        // Seasons without a stored title get a label generated from the season
                        // number.
                        str4 = "Season " + iIntValue;
                    }
                    adapter.items.add(str4);
                    adapter.items.addAll(listG2);
                }
                adapter.notifyDataSetChanged();
                return;
            }
            case 17:
            {
                com.tonyodev.fetch2.Error error = (com.tonyodev.fetch2.Error) obj;
                CustomSnackbar customSnackbarMake = CustomSnackbar.make((View) this.target, -1, "Downloading Failed!");
                customSnackbarMake.setAction("Close", new ClickAction(customSnackbarMake, 12));
                customSnackbarMake.enqueue();
            break;
            }
            default:
                List serviceList = (List) obj;
                int i4 = DownloadService.flags;
                DownloadService downloadService = (DownloadService) this.target;
                Iterator it2 = serviceList.iterator();
                while (it2.hasNext()) {
                    DownloadInfo downloadInfo3 = (DownloadInfo) it2.next();
                    if (downloadInfo3.getStatus() == Status.DOWNLOADING || downloadInfo3.getStatus() == queued) {
                        downloadService.activeIds.add(downloadInfo3.getId());
                        downloadService.updateNotification(downloadInfo3);
                        i = 1;
                    }
                }
                HashSet hashSet = downloadService.activeIds;
                // The service stops only when this update has no active download and activeIds is
                // empty. Otherwise the notification with id 9999 is cancelled and the service
                // keeps running.
                if (i == 0 && hashSet.isEmpty()) {
                    downloadService.stopForeground(true);
                    downloadService.stopSelf();
                    return;
                }
                NotificationManagerCompat.from(downloadService).cancel(null, 9999);
        }
    }

    /**
     * Kind 7: the palette BitmapTask made of a slide's poster (target is the slide's BitmapTarget).
     * No view of the slide takes its colours, so it is not kept.
     */
    public void onGenerated(androidx.palette.graphics.Palette palette) {
    }

    @Override
    public Object execute() {

            // Each case runs its statements inside one SQLite transaction. endTransaction in
            // finally rolls back unless setTransactionSuccessful was reached.
            switch (this.kind) {

                case 0:
                {
                    EventStore eventStore = (EventStore) ((MetricsStore) this.target);
                    eventStore.getClass();
                    int flags = ClientMetrics.flags;
                    ClientMetricsBuilder metricsBuilder = new ClientMetricsBuilder();
                    metricsBuilder.window = null;
                    metricsBuilder.entries = new ArrayList();
                    metricsBuilder.global = null;
                    metricsBuilder.namespace = "";
                    HashMap map2 = new HashMap();
                    SQLiteDatabase database = eventStore.getDatabase();
                    database.beginTransaction();
                    try {
                        // MultiTypeCallback fills map2 and metricsBuilder from the drop rows
                        // before the result is returned.
                        ClientMetrics objReadWith = (ClientMetrics) EventStore.readWith(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new MultiTypeCallback(eventStore, map2, metricsBuilder, 2));
                        database.setTransactionSuccessful();
                        return objReadWith;
                    } finally {
                        database.endTransaction();
                    }
                }
                case 1:
                {
                    EventStore eventStore2 = (EventStore) ((EventPersistence) this.target);
                    // Cutoff is now minus the retention window, e.g. now 1,000,000 ms with a
                    // 600,000 ms window gives 400,000. Only events strictly older than that are
                    // affected.
                    long j = eventStore2.clock.now() - eventStore2.config.windowMs;
                    SQLiteDatabase database2 = eventStore2.getDatabase();
                    database2.beginTransaction();
                    String str5 = "events";
                    try {
                        String[] objArr = {String.valueOf(j)};
                        String str6 = "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name";
                        // Drops are counted per transport before the delete. Reversing the order
                        // would count nothing. The count and the delete share one argument array,
                        // so both use the same cutoff.
                        Cursor cursorRawQuery = database2.rawQuery(str6, objArr);
                        try {
                            while (cursorRawQuery.moveToNext()) {
                                eventStore2.recordDropped(cursorRawQuery.getInt(0), DropReason.MESSAGE_TOO_OLD, cursorRawQuery.getString(1));
                            }
                        } finally {
                            cursorRawQuery.close();
                        }
                        int iDelete = database2.delete(str5, "timestamp_ms < ?", objArr);
                        database2.setTransactionSuccessful();
                        // Returns the number of deleted events, 0 when none were old enough.
                        return Integer.valueOf(iDelete);
                    } finally {
                        database2.endTransaction();
                    }
                }
                case 2:
                {
                    EventStore eventStore3 = (EventStore) ((EncodedPayload) this.target).store;
                    SQLiteDatabase database3 = eventStore3.getDatabase();
                    database3.beginTransaction();
                    try {
                        // Clearing the drop counters and stamping the upload time run in one
                        // transaction, so either both happen or neither.
                        database3.compileStatement("DELETE FROM log_event_dropped").execute();
                        StringBuilder sb = new StringBuilder();
                        sb.append("UPDATE global_log_event_state SET last_metrics_upload_ms=");
                        sb.append(eventStore3.clock.now());
                        database3.compileStatement(sb.toString()).execute();
                        database3.setTransactionSuccessful();
                        return null;
                    } finally {
                        database3.endTransaction();
                    }
                }
                default:
                {
                    PasswordResetRequest passwordResetRequest = (PasswordResetRequest) this.target;
                    SQLiteDatabase database4 = ((EventStore) passwordResetRequest.store).getDatabase();
                    database4.beginTransaction();
                    ArrayList arrayList3;
                    try {
                        // Only contexts that still have at least one event are read. DISTINCT
                        // keeps one row per context.
                        Cursor cursorRawQuery2 = database4.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                        try {
                            arrayList3 = new ArrayList();
                            while (cursorRawQuery2.moveToNext()) {
                                TransportContextBuilder builder = TransportContext.newBuilder();
                                builder.setBackend(cursorRawQuery2.getString(1));
                                builder.priority = PriorityMapping.fromValue(cursorRawQuery2.getInt(2));
                                String string = cursorRawQuery2.getString(3);
                                // Extras are stored Base64 encoded. A null column stays null
                                // instead of becoming an empty array.
                                builder.extras = string == null ? null : Base64.decode(string, 0);
                                arrayList3.add(builder.build());
                            }
                        } finally {
                            cursorRawQuery2.close();
                        }
                        database4.setTransactionSuccessful();
                    } finally {
                        database4.endTransaction();
                    }
                    // Scheduling happens after the transaction has ended, so the scheduler never
                    // runs inside it. If the query throws, nothing is scheduled.
                    Iterator it3 = arrayList3.iterator();
                    while (it3.hasNext()) {
                        passwordResetRequest.scheduler.schedule((TransportContext) it3.next(), 1, false);
                    }
                    return null;
                }
            }
    }

    /**
     * Returns true only when the target consumed all of the content. performReceiveContent returns
     * what was left over, which is null when nothing remains.
     */
    public boolean onCommitContent(InputContent content, int i, Bundle bundle) {

        // flag 1 asks for read permission on the content URI
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                ((InputContentImpl) content.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelableE = (Parcelable) ((InputContentImpl) content.impl).getInputContentInfo();
            // The caller's bundle is copied before the extra is added, so it is never modified.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelableE);
        }
        InputContentImpl contentImpl = (InputContentImpl) content.impl;
        ClipData clipData = new ClipData(contentImpl.getDescription(), new ClipData.Item(contentImpl.getContentUri()));
        ContentInfoBuilderCompat typedWrapper;
        // API 31 and up use TypedWrapper and older releases use the compat builder. Both get the
        // same clip, source value 2, link URI and extras.
        if (Build.VERSION.SDK_INT >= 31) {
            typedWrapper = new TypedWrapper(clipData, 2);
        } else {
            ContentInfoBuilderCompatImpl builder = new ContentInfoBuilderCompatImpl();
            typedWrapper = builder;
            builder.clip = clipData;
            builder.source = 2;
        }
        typedWrapper.setLinkUri(contentImpl.getLinkUri());
        typedWrapper.setExtras(bundle);
        return ViewCompat.performReceiveContent((ContentReceiverView) this.target, typedWrapper.build()) == null;
    }

    @Override
    public void invoke(Object obj) {
        // Kind 19 sends playback parameters, 20 a media item, and any other kind a timeline to
        // each listener. target must be of the matching type.
        switch (this.kind) {
            case 19:
                CastPlayer.m((PlaybackParameters) this.target, (Player.Listener) obj);
                break;
            case 20:
                CastPlayer.o((MediaItem) this.target, (Player.Listener) obj);
                break;
            default:
                CastPlayer.c((Timeline) this.target, (Player.Listener) obj);
                break;
        }
    }

    public void onDefaultDisplayChanged(Display display) {
        // The new display is handed to the release helper so frame timing follows the current
        // default display.
        // VideoFrameReleaseHelper takes the display only privately; nothing public to hand it to.
    }

    @Override
    public void onSuccess(Object obj) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
        Splash splash = ((SplashPagerListener) this.target).splash;
        int iQ = splash.playUpdateType;
        // updateMode 0 starts flow type 0 and updateMode 1 starts flow type 1. Each starts only
        // when availability is 2 and that type is allowed. Any other mode does nothing.
        if (iQ == 0) {
                if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(0)) {
                    try {
                        Objects.requireNonNull(splash.updateManager);
                        splash.updateManager.startUpdateFlowForResult(updateInfo, 0, splash, Splash.UPDATE_REQUEST_CODE);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        // A failed start is logged and swallowed, so the splash carries on without
                        // updating.
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            if (iQ == 1 && updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(1)) {
                try {
                    Objects.requireNonNull(splash.updateManager);
                    splash.updateManager.startUpdateFlowForResult(updateInfo, 1, splash, Splash.UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e2) {
                    e2.printStackTrace();
                }
            }
        }


    public long timeUsToTargetTime(long j) {
        // The seek target is a sample number, not a time. The seeker compares sample numbers.
        return ((FlacStreamMetadata) this.target).getSampleNumber(j);
    }
}
