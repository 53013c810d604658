/*
 * Handles the Volley replies for the WebSeries details screen, with the int type chosen at
 * construction. Type 0 is the details, 1 a favourite removal, 2 and any unlisted value the season
 * list, 3 the comments, 4 the favourite lookup and 5 a favourite creation. The details reply fills
 * fields on WebSeriesDetails and binds the views. It then queues the favourite lookup and the
 * related-series request, so both use values parsed from it. Favourite replies change isFavourite
 * and the star only on an exact text match, and every error just clears the loading state.
 */
package com.calvirex.official;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StringListAdapter;
import app.callbacks.ResponseCallback;
import app.config.AppConfig;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calvirex.official.utils.HashUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import app.dispatch.ErrorHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import app.model.CategoryItem;
import network.NetworkManager;

public final class WebSeriesDetailsResponseHandler implements Response.Listener<String>, Response.ErrorListener {
    public final int type;
    public final WebSeriesDetails webSeriesDetails;

    public WebSeriesDetailsResponseHandler(WebSeriesDetails webSeriesDetails, int type) {
        this.type = type;
        this.webSeriesDetails = webSeriesDetails;
    }

    /**
     * For every type an error only turns loading off. No alert is shown and no field or icon is
     * reset.
     */
    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError errorResponse) {
        int defaultValue = WebSeriesDetails.DEFAULT_INT;
        this.webSeriesDetails.setLoading(false);
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        int defaultValue = WebSeriesDetails.DEFAULT_INT;
        WebSeriesDetails webSeriesDetails = this.webSeriesDetails;
        switch (this.type) {
            case 0:
                // The reply can arrive after the user has left the screen. Glide.with rejects a
                // destroyed activity, and views of a finishing one should not be updated.
                if (!webSeriesDetails.isFinishing() && !webSeriesDetails.isDestroyed()) {
                    // Each key read below must be present, because get returns null for a missing
                    // key and the following getAs call then fails.
                    JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                    // These fields keep reply values that later clicks and requests read.
                    webSeriesDetails.trailerUrl = jsonObject.get("youtube_trailer").getAsString();
                    webSeriesDetails.seriesId = jsonObject.get("id").getAsInt();
                    jsonObject.get("TMDB_ID").getAsInt();
                    webSeriesDetails.title = jsonObject.get("name").getAsString();
                    // An empty release_date leaves releaseDate unchanged, so an earlier value, or
                    // null, decides whether the year is shown.
                    if (!jsonObject.get("release_date").getAsString().equals("")) {
                        webSeriesDetails.releaseDate = jsonObject.get("release_date").getAsString();
                    }
                    webSeriesDetails.genres = jsonObject.get("genres").getAsString();
                    webSeriesDetails.poster = jsonObject.get("poster").getAsString();
                    webSeriesDetails.banner = jsonObject.get("banner").getAsString();
                    jsonObject.get("downloadable").getAsInt();
                    webSeriesDetails.seriesType = jsonObject.get("type").getAsInt();
                    jsonObject.get("status").getAsInt();
                    webSeriesDetails.description = jsonObject.get("description").getAsString();
                    TextView headlineView = (TextView) webSeriesDetails.findViewById(R.id.__TextView__Headline);
                    headlineView.setText(webSeriesDetails.title);
                    TextView publishedView = (TextView) webSeriesDetails.findViewById(R.id.__TextView__Published);
                    String releaseDate = webSeriesDetails.releaseDate;
                    // For example, 2019-04-12 splits into 2019. A date with no dashes is shown
                    // whole.
                    if (releaseDate != null) {
                        // Show only the year part of the release date
                        publishedView.setText(releaseDate.split("-")[0]);
                    } else {
                        publishedView.setVisibility(View.GONE);
                    }
                    ((TextView) webSeriesDetails.findViewById(R.id.__TextView__Description__)).setText(webSeriesDetails.genres);
                    ImageView posterImage = (ImageView) webSeriesDetails.findViewById(R.id.__Poster__);
                    ImageView backdropImage = (ImageView) webSeriesDetails.findViewById(R.id.__ImageView_Backdrop__);
                    // With local images on, bundled drawables replace both remote images and the
                    // logo is sized to 80 by 80, so banner and poster are not fetched.
                    if (AppConfig.useLocalImages) {
                        ((RequestBuilder) ((RequestBuilder) Glide.with(webSeriesDetails).load(R.drawable.logo).override(80, 80)).placeholder(R.drawable.logo)).into(posterImage);
                        ((RequestBuilder) Glide.with(webSeriesDetails).load(R.drawable.pro_open_on_for_link).placeholder(R.drawable.pro_open_on_for_link)).into(backdropImage);
                    } else {
                        // The banner URL goes into imageView (__Poster__) with RoundedCorners(3),
                        // and the poster URL goes into imageView2 (backdrop).
                        String bannerUrl = HashUtils.resolveUrl(webSeriesDetails, webSeriesDetails.banner);
                        String posterUrl = HashUtils.resolveUrl(webSeriesDetails, webSeriesDetails.poster);
                        RequestBuilder requestBuilder = Glide.with(webSeriesDetails).load(bannerUrl);
                        RoundedCorners imageTransform = new RoundedCorners(3);
                        ((RequestBuilder) requestBuilder.apply(new RequestOptions().transform(imageTransform)).placeholder(R.drawable.logo)).into(posterImage);
                        ((RequestBuilder) Glide.with(webSeriesDetails).load(posterUrl).placeholder(R.drawable.pro_open_on_for_link)).into(backdropImage);
                    }
                    WebSeriesDetails activity = webSeriesDetails.activity;
                    String.valueOf(ContextCompat.getColor(activity, R.color.background));
                    String.valueOf(ContextCompat.getColor(activity, R.color.textColor));
                    // custom_tag can be JSON null, an object or some other value, and only an
                    // object shows the tag card. Its text_color and background_color must be
                    // strings that Color.parseColor accepts, such as #FF0000.
                    if (!(jsonObject.get("custom_tag") instanceof JsonNull)) {
                        if (jsonObject.get("custom_tag") instanceof JsonObject) {
                            CardView tagCard = (CardView) webSeriesDetails.findViewById(R.id.__CardView_Custom_Tag__);
                            TextView tagText = (TextView) webSeriesDetails.findViewById(R.id.tagTextView);
                            JsonObject customTag = jsonObject.get("custom_tag").getAsJsonObject();
                            tagText.setText(customTag.get("custom_tags_name").getAsString());
                            tagCard.setVisibility(View.VISIBLE);
                            tagText.setTextColor(Color.parseColor(customTag.get("text_color").getAsString()));
                            tagCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(customTag.get("background_color").getAsString())));
                        } else {
                            ((CardView) webSeriesDetails.findViewById(R.id.__CardView_Custom_Tag__)).setVisibility(View.GONE);
                        }
                    } else {
                        ((CardView) webSeriesDetails.findViewById(R.id.__CardView_Custom_Tag__)).setVisibility(View.GONE);
                    }
                    View exclusiveBadge = webSeriesDetails.findViewById(R.id.__View_Exclusive__);
                    // Mode 0 shows the badge only when seriesType is 2, mode 1 always hides it, and
                    // mode 2 always shows it. Any other value leaves the view as it was.
                    int exclusiveMode = AppConfig.exclusiveBadgeMode;
                    if (exclusiveMode == 0) {
                        if (webSeriesDetails.seriesType == 2) {
                            exclusiveBadge.setVisibility(View.VISIBLE);
                        } else {
                            exclusiveBadge.setVisibility(View.GONE);
                        }
                    } else if (exclusiveMode == 1) {
                        exclusiveBadge.setVisibility(View.GONE);
                    } else if (exclusiveMode == 2) {
                        exclusiveBadge.setVisibility(View.VISIBLE);
                    }
                    ((TextView) webSeriesDetails.findViewById(R.id.__TextView_Body__)).setText(webSeriesDetails.description);
                    // This icon choice uses the same empty-string test as the click handler's type
                    // 5, so the failed icon marks a trailer that will not open.
                    if (webSeriesDetails.trailerUrl.equals("")) {
                        webSeriesDetails.trailerIcon.setImageDrawable(ContextCompat.getDrawable(webSeriesDetails, R.drawable.trailer_failed));
                    } else {
                        webSeriesDetails.trailerIcon.setImageDrawable(ContextCompat.getDrawable(webSeriesDetails, R.drawable.ic_play));
                    }
                    // The favourite lookup needs seriesId, so it is sent only after the details
                    // are parsed. Its reply (type 4) can only set the flag to true.
                    NetworkManager.getRequestQueue(webSeriesDetails).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "favourite/SEARCH/" + webSeriesDetails.userKey + "/WebSeries/" + webSeriesDetails.seriesId, new WebSeriesDetailsResponseHandler(webSeriesDetails, 4), new ErrorHandler(24), 6));
                    String genres = webSeriesDetails.genres;
                    LinearLayoutCompat relatedRow = (LinearLayoutCompat) webSeriesDetails.findViewById(R.id.__MiddleBar_Related__);
                    // The URL ends in getRelatedWebseries/, contentId and /10, so contentId 57
                    // gives getRelatedWebseries/57/10. The genres string travels with the request,
                    // and ResponseCallback type 16 fills relatedRow.
                    NetworkManager.getRequestQueue(webSeriesDetails).add(new ApiRequest(AppConfig.apiUrl + "getRelatedWebseries/" + webSeriesDetails.contentId + "/10", new ResponseCallback(webSeriesDetails, relatedRow, 16), new ErrorHandler(24), genres, 6));
                }
                return;
            case 1:
                // Only this exact text clears the flag and shows the plain star. Any other reply
                // leaves both unchanged, so the star still shows a favourite.
                if (response.equals("Favourite successfully Removed")) {
                    webSeriesDetails.isFavourite = Boolean.FALSE;
                    webSeriesDetails.favouriteIcon.setImageDrawable(ContextCompat.getDrawable(webSeriesDetails, R.drawable.ic_star));
                    return;
                }
                return;
            // Unlisted types fall into the season path too. Only types 0 and this path check
            // whether the activity is finishing.
            case 2:
            default: {
                if (webSeriesDetails.isFinishing() || webSeriesDetails.isDestroyed()) {
                    return;
                }
                // This exact text, spelled as the server sends it, means the series has no
                // seasons, so the spinner is hidden instead of parsing.
                if (response.equals("No Data Avaliable")) {
                    webSeriesDetails.seasonSpinner.setVisibility(View.GONE);
                    return;
                }
                JsonArray jsonArray = new Gson().fromJson(response, JsonArray.class);
                ArrayList<String> seasonNames = new ArrayList<>();
                HashMap<String, Integer> seasonOrders = new HashMap<>();
                // Only seasons with status 1 are kept, in reply order, and each name is mapped to
                // its season_order. For example, S1 with status 1 and order 1 plus S2 with status
                // 0 gives names [S1] and map {S1=1}. A repeated name appears twice in the list,
                // and the map keeps the later order.
                for (JsonElement element : jsonArray) {
                    JsonObject season = element.getAsJsonObject();
                    String seasonName = season.get("Session_Name").getAsString();
                    int status = season.get("status").getAsInt();
                    int seasonOrder = season.get("season_order").getAsInt();
                    if (status == 1) {
                        seasonNames.add(seasonName);
                        seasonOrders.put(seasonName, Integer.valueOf(seasonOrder));
                    }
                }
                if (!seasonNames.isEmpty()) {
                    webSeriesDetails.seasonSpinner.setVisibility(View.VISIBLE);
                    webSeriesDetails.seasonSpinner.setItems(seasonNames);
                    webSeriesDetails.seasonSpinner.setSelectedIndex(0);
                    // The first season is loaded right away. The selection listener,
                    // ResponseCallback type 13 with the same name-to-order map, is attached only
                    // afterwards, so it handles later picks by the user.
                    webSeriesDetails.loadSeasonDetails(webSeriesDetails.contentId, (String) webSeriesDetails.seasonSpinner.getText(), seasonOrders, (String) webSeriesDetails.seasonSpinner.getText());
                    webSeriesDetails.seasonSpinner.setOnItemSelectedListener(new ResponseCallback(webSeriesDetails, seasonOrders, 13));
                    return;
                }
                // This also covers an array in which no season had status 1.
                webSeriesDetails.seasonSpinner.setVisibility(View.GONE);
                return;
            }
            case 3: {
                // Loading is cleared before the early return, so a No Data reply also stops the
                // indicator and leaves any earlier list in place.
                webSeriesDetails.setLoading(false);
                if (response.equals("No Data Avaliable")) {
                    return;
                }
                JsonArray jsonArray = new Gson().fromJson(response, JsonArray.class);
                ArrayList comments = new ArrayList();
                Iterator<JsonElement> it = jsonArray.iterator();
                while (it.hasNext()) {
                    JsonObject comment = it.next().getAsJsonObject();
                    // Each comment must carry userID, userName and comment.
                    comments.add(new CategoryItem(comment.get("userID").getAsInt(), comment.get("userName").getAsString(), comment.get("comment").getAsString()));
                }
                RecyclerView recyclerView = (RecyclerView) webSeriesDetails.findViewById(R.id.__recyclerView_Comments__);
                int userId = webSeriesDetails.userId;
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 1));
                // The list is a single-column grid, and the adapter gets the current userId
                // together with the items. The view then scrolls to the last item.
                recyclerView.setAdapter(new StringListAdapter(comments, userId));
                recyclerView.scrollToPosition(comments.size() - 1);
                return;
            }
            case 4:
                // Any other reply leaves isFavourite and the star as they were.
                if (response.equals("Record Found")) {
                    webSeriesDetails.isFavourite = Boolean.TRUE;
                    webSeriesDetails.favouriteIcon.setImageDrawable(ContextCompat.getDrawable(webSeriesDetails, R.drawable.ic_star_primary));
                    return;
                }
                return;
            case 5:
                // Only this exact creation text marks the series as a favourite, and the type 6
                // click then sends REMOVE next time.
                if (response.equals("New favourite created successfully")) {
                    webSeriesDetails.isFavourite = Boolean.TRUE;
                    webSeriesDetails.favouriteIcon.setImageDrawable(ContextCompat.getDrawable(webSeriesDetails, R.drawable.ic_star_primary));
                    return;
                }
                return;
        }
    }
}
