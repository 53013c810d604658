package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvirex.official.R;
import com.calvirex.official.db.resume_content.ResumeContentDatabase;
import com.calvirex.official.utils.CloseButtonListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fills one section of a ListFragment from a server response. The same object also acts as the
 * error, refresh and delayed-action listener for that fragment.
 */
public final class RowContentCallback implements com.calvirex.official.utils.DelayedPoster, Response.Listener<String>, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Selects the section in onResponse. Cases 1 through 15 each fill a named section, except
     * 10, which has no case and goes to the default movie slider along with any other value.
     */
    public final int loadType;
    /**
     * Every branch reads and writes this fragment's views and lists directly.
     */
    public final ListFragment fragment;

    public RowContentCallback(ListFragment fragment, int loadType) {
        this.loadType = loadType;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.refreshContent();
    }

    /**
     * The exact text "No Data Avaliable", spelled as here, means the row is empty and hides its
     * section. Any other string is parsed as a JSON array of objects, and input that is not one
     * fails in the parse or the cast. A null str throws at the equals check.
     */
    @Override
    public final void onResponse(String str) {
        switch (this.loadType) {
            case 1: {
                // Banner slider built from the server's banner list
                ListFragment fragment2 = this.fragment;
                if (!str.equals("No Data Avaliable")) {
                    com.google.gson.JsonArray response2 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    for (com.google.gson.JsonElement jsonElement : response2) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // Every key read here must be present, because JsonObject.get returns null
                        // for a missing key and the following getAs call throws.
                        String title = jsonObject.get("title").getAsString();
                        String banner = jsonObject.get("banner").getAsString();
                        int contentType = jsonObject.get("content_type").getAsInt();
                        int contentId = jsonObject.get("content_id").getAsInt();
                        String url = jsonObject.get("url").getAsString();
                        // Only status 1 entries become slides. The other entries are still parsed
                        // first, so a malformed inactive entry throws as well.
                        if (jsonObject.get("status").getAsInt() == 1) {
                            fragment2.sliderItems.add(new model.ContinueWatchingItem(banner, contentType, title, url, contentId));
                        }
                    }
                    ViewPager2 viewPager2 = fragment2.sliderPager;
                    ArrayList arrayList = fragment2.sliderItems;
                    // Each response attaches a new adapter over the same shared list, replacing
                    // any adapter set by an earlier slider response.
                    viewPager2.setAdapter(new app.adapter.DownloadsAdapter(arrayList, viewPager2));
                    return;
                }
                // GONE hides the whole pager, including slides already added by another slider
                // response.
                fragment2.sliderPager.setVisibility(View.GONE);
                return;
            }
            case 2: {
                ListFragment fragment8 = this.fragment;
                // getClass() serves only as a null check on the fragment. It throws
                // NullPointerException before any view is touched.
                fragment8.getClass();
                if (!str.equals("No Data Avaliable")) {
                    // The section is shown before parsing, so a parse failure leaves it visible.
                    fragment8.moviesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray response3 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList5 = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : response3) {
                        com.google.gson.JsonObject jsonObject5 = jsonElement.getAsJsonObject();
                        int id = jsonObject5.get("id").getAsInt();
                        String name = jsonObject5.get("name").getAsString();
                        int i21 = jsonObject5.get("type").getAsInt();
                        // An empty release date stays empty; any other value goes through
                        // HashUtils.formatDate. The key must hold a string, because getAsString
                        // throws on JSON null.
                        String videoReleaseDate = jsonObject5.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject5.get("release_date").getAsString());
                        }
                        String poster = jsonObject5.get("poster").getAsString();
                        int i22 = jsonObject5.get("status").getAsInt();
                        // The tag colors start as resource colors and are replaced only by a
                        // custom_tag object. String.valueOf stores the resolved color int as
                        // decimal text, so defaults and server colors share one String field. For
                        // example, opaque black 0xFF000000 becomes "-16777216".
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment8.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment8.context, R.color.default_label_text));
                        // The custom_tag key must be present. JsonObject.get returns null for an
                        // absent key, and getClass() then throws NullPointerException. JSON null
                        // keeps the default tag. An object supplies the name and both colors. Any
                        // other value, such as a plain string, also keeps the defaults.
                        com.google.gson.JsonElement customTag = jsonObject5.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean z = customTag instanceof com.google.gson.JsonNull;
                        if (!z) {
                            com.google.gson.JsonElement customTag2 = jsonObject5.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject gson3 = jsonObject5.get("custom_tag").getAsJsonObject();
                                // A custom_tag object must carry all three keys, or the getAs call
                                // on the missing one throws. The server's color strings are stored
                                // exactly as sent.
                                customTagText = gson3.get("custom_tags_name").getAsString();
                                backgroundColor = gson3.get("background_color").getAsString();
                                textColor = gson3.get("text_color").getAsString();
                            }
                        }
                        // Only items with status 1 are listed. The others are parsed and then
                        // dropped.
                        if (i22 == 1) {
                            arrayList5.add(new app.model.MovieItem(id, i21, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    // Server order is kept unless shuffleMode is 1.
                    if (fragment8.shuffleMode == 1) {
                        Collections.shuffle(arrayList5);
                    }
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment8.context, 2, arrayList5);
                    fragment8.moviesList.setLayoutManager(new GridLayoutManager(fragment8.moviesList.getContext(), 1, 0, false));
                    fragment8.moviesList.setAdapter(contentAdapter3);
                    // This runs only after the movies row has been filled, so the tip can appear
                    // only on a load that returned movie data.
                    maybeShowFirstLoadTip(fragment8);
                    return;
                }
                // With no data, the section is hidden and the refresh indicator is stopped.
                fragment8.moviesSection.setVisibility(View.GONE);
                fragment8.swipeRefresh.setRefreshing(false);
                return;
            }
            case 3: {
                ListFragment fragment7 = this.fragment;
                fragment7.getClass();
                if (!str.equals("No Data Avaliable")) {
                    fragment7.randomMoviesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray response2 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList4 = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : response2) {
                        com.google.gson.JsonObject jsonObject4 = jsonElement.getAsJsonObject();
                        int id = jsonObject4.get("id").getAsInt();
                        String name = jsonObject4.get("name").getAsString();
                        int i24 = jsonObject4.get("type").getAsInt();
                        String videoReleaseDate = jsonObject4.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject4.get("release_date").getAsString());
                        }
                        String poster = jsonObject4.get("poster").getAsString();
                        int i25 = jsonObject4.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment7.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment7.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject4.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean z = customTag instanceof com.google.gson.JsonNull;
                        if (!z) {
                            com.google.gson.JsonElement customTag2 = jsonObject4.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject gson3 = jsonObject4.get("custom_tag").getAsJsonObject();
                                customTagText = gson3.get("custom_tags_name").getAsString();
                                backgroundColor = gson3.get("background_color").getAsString();
                                textColor = gson3.get("text_color").getAsString();
                            }
                        }
                        if (i25 == 1) {
                            arrayList4.add(new app.model.MovieItem(id, i24, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    // This row is always shuffled, regardless of shuffleMode.
                    Collections.shuffle(arrayList4);
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment7.context, 5, arrayList4);
                    fragment7.randomMoviesList.setLayoutManager(new GridLayoutManager(fragment7.randomMoviesList.getContext(), 1, 0, false));
                    fragment7.randomMoviesList.setAdapter(contentAdapter3);
                    return;
                }
                fragment7.randomMoviesSection.setVisibility(View.GONE);
                fragment7.swipeRefresh.setRefreshing(false);
                return;
            }
            case 4: {
                ListFragment fragment6 = this.fragment;
                fragment6.getClass();
                if (!str.equals("No Data Avaliable")) {
                    fragment6.randomSeriesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray response2 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList2 = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : response2) {
                        com.google.gson.JsonObject jsonObject3 = jsonElement.getAsJsonObject();
                        int id = jsonObject3.get("id").getAsInt();
                        String name = jsonObject3.get("name").getAsString();
                        int i26 = jsonObject3.get("type").getAsInt();
                        String videoReleaseDate = jsonObject3.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject3.get("release_date").getAsString());
                        }
                        String poster = jsonObject3.get("poster").getAsString();
                        int i27 = jsonObject3.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment6.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment6.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject3.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean z = customTag instanceof com.google.gson.JsonNull;
                        if (!z) {
                            com.google.gson.JsonElement customTag2 = jsonObject3.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject gson3 = jsonObject3.get("custom_tag").getAsJsonObject();
                                customTagText = gson3.get("custom_tags_name").getAsString();
                                backgroundColor = gson3.get("background_color").getAsString();
                                textColor = gson3.get("text_color").getAsString();
                            }
                        }
                        if (i27 == 1) {
                            // Series rows build WebSeriesItem from the same fields the movie rows
                            // use.
                            arrayList2.add(new app.model.WebSeriesItem(id, i26, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    // This row is always shuffled, regardless of shuffleMode.
                    Collections.shuffle(arrayList2);
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment6.context, 6, arrayList2);
                    fragment6.randomSeriesList.setLayoutManager(new GridLayoutManager(fragment6.randomSeriesList.getContext(), 1, 0, false));
                    fragment6.randomSeriesList.setAdapter(contentAdapter3);
                    fragment6.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment6.randomSeriesSection.setVisibility(View.GONE);
                fragment6.swipeRefresh.setRefreshing(false);
                return;
            }
            case 5: {
                ListFragment fragment5 = this.fragment;
                fragment5.getClass();
                if (!str.equals("No Data Avaliable")) {
                    fragment5.extraMoviesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray response5 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList3 = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : response5) {
                        com.google.gson.JsonObject jsonObject2 = jsonElement.getAsJsonObject();
                        int id = jsonObject2.get("id").getAsInt();
                        String name = jsonObject2.get("name").getAsString();
                        int i29 = jsonObject2.get("type").getAsInt();
                        String videoReleaseDate = jsonObject2.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject2.get("release_date").getAsString());
                        }
                        String poster = jsonObject2.get("poster").getAsString();
                        int i30 = jsonObject2.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment5.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment5.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject2.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean z = customTag instanceof com.google.gson.JsonNull;
                        if (!z) {
                            com.google.gson.JsonElement customTag2 = jsonObject2.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject gson3 = jsonObject2.get("custom_tag").getAsJsonObject();
                                customTagText = gson3.get("custom_tags_name").getAsString();
                                backgroundColor = gson3.get("background_color").getAsString();
                                textColor = gson3.get("text_color").getAsString();
                            }
                        }
                        if (i30 == 1) {
                            arrayList3.add(new app.model.MovieItem(id, i29, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    // This row is always shuffled, regardless of shuffleMode.
                    Collections.shuffle(arrayList3);
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment5.context, 5, arrayList3);
                    fragment5.extraMoviesList.setLayoutManager(new GridLayoutManager(fragment5.extraMoviesList.getContext(), 1, 0, false));
                    fragment5.extraMoviesList.setAdapter(contentAdapter3);
                    fragment5.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment5.extraMoviesSection.setVisibility(View.GONE);
                fragment5.swipeRefresh.setRefreshing(false);
                return;
            }
            case 6: {
                ListFragment fragment4 = this.fragment;
                fragment4.getClass();
                if (!str.equals("No Data Avaliable")) {
                    fragment4.extraSeriesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray response = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : response) {
                        com.google.gson.JsonObject jsonObject1 = jsonElement.getAsJsonObject();
                        int id = jsonObject1.get("id").getAsInt();
                        String name = jsonObject1.get("name").getAsString();
                        int i28 = jsonObject1.get("type").getAsInt();
                        String videoReleaseDate = jsonObject1.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject1.get("release_date").getAsString());
                        }
                        String poster = jsonObject1.get("poster").getAsString();
                        int i33 = jsonObject1.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment4.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment4.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject1.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean z = customTag instanceof com.google.gson.JsonNull;
                        if (!z) {
                            com.google.gson.JsonElement customTag2 = jsonObject1.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject gson3 = jsonObject1.get("custom_tag").getAsJsonObject();
                                customTagText = gson3.get("custom_tags_name").getAsString();
                                backgroundColor = gson3.get("background_color").getAsString();
                                textColor = gson3.get("text_color").getAsString();
                            }
                        }
                        if (i33 == 1) {
                            arrayList.add(new app.model.WebSeriesItem(id, i28, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    // This row is always shuffled, regardless of shuffleMode.
                    Collections.shuffle(arrayList);
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment4.context, 6, arrayList);
                    fragment4.extraSeriesList.setLayoutManager(new GridLayoutManager(fragment4.extraSeriesList.getContext(), 1, 0, false));
                    fragment4.extraSeriesList.setAdapter(contentAdapter3);
                    fragment4.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment4.extraSeriesSection.setVisibility(View.GONE);
                fragment4.swipeRefresh.setRefreshing(false);
                return;
            }
            case 7: {
                ListFragment fragment3 = this.fragment;
                fragment3.getClass();
                if (!str.equals("No Data Avaliable")) {
                    fragment3.posterSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray response2 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    // Poster entries have no status check, so every entry is listed in server
                    // order. They need id, poster, type, content_type and custom_tag, but no name
                    // or release_date.
                    for (com.google.gson.JsonElement _config : response2) {
                        com.google.gson.JsonObject jsonObject = _config.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String poster = jsonObject.get("poster").getAsString();
                        int i34 = jsonObject.get("type").getAsInt();
                        int i35 = jsonObject.get("content_type").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment3.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment3.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean z = customTag instanceof com.google.gson.JsonNull;
                        if (!z) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject gson3 = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = gson3.get("custom_tags_name").getAsString();
                                backgroundColor = gson3.get("background_color").getAsString();
                                textColor = gson3.get("text_color").getAsString();
                            }
                        }
                        model.ContinueWatchingItem2 pojoContentAdapter = new model.ContinueWatchingItem2();
                        pojoContentAdapter.id = id;
                        pojoContentAdapter.contentType = i35;
                        pojoContentAdapter.type = i34;
                        pojoContentAdapter.poster = poster;
                        pojoContentAdapter.customTagName = customTagText;
                        pojoContentAdapter.tagBackgroundColor = backgroundColor;
                        pojoContentAdapter.tagTextColor = textColor;
                        arrayList.add(pojoContentAdapter);
                    }
                    // Context and items are written straight into the adapter's fields before it
                    // is attached to the list.
                    final app.adapter.MultiViewAdapter contentAdapter4 = new app.adapter.MultiViewAdapter(7);
                    contentAdapter4.context = fragment3.context;
                    contentAdapter4.items = arrayList;
                    fragment3.posterList.setLayoutManager(new GridLayoutManager(fragment3.posterList.getContext(), 1, 0, false));
                    fragment3.posterList.setAdapter(contentAdapter4);
                    fragment3.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment3.posterSection.setVisibility(View.GONE);
                fragment3.swipeRefresh.setRefreshing(false);
                return;
            }
            case 8: {
                ListFragment fragment2 = this.fragment;
                fragment2.getClass();
                if (!str.equals("No Data Avaliable")) {
                    fragment2.mixedContentSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray response2 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    for (com.google.gson.JsonElement _config : response2) {
                        com.google.gson.JsonObject jsonObject = _config.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String name = jsonObject.get("name").getAsString();
                        String videoReleaseDate = jsonObject.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject.get("release_date").getAsString());
                        }
                        String poster = jsonObject.get("poster").getAsString();
                        int i36 = jsonObject.get("type").getAsInt();
                        int i37 = jsonObject.get("status").getAsInt();
                        int i38 = jsonObject.get("content_type").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment2.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment2.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean z = customTag instanceof com.google.gson.JsonNull;
                        if (!z) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject gson3 = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = gson3.get("custom_tags_name").getAsString();
                                backgroundColor = gson3.get("background_color").getAsString();
                                textColor = gson3.get("text_color").getAsString();
                            }
                        }
                        // status is read for every entry, but only status 1 entries are kept, in
                        // server order.
                        if (i37 == 1) {
                            app.model.ContentResult pojoMovieItem2 = new app.model.ContentResult();
                            pojoMovieItem2.id = id;
                            pojoMovieItem2.type = i36;
                            pojoMovieItem2.name = name;
                            pojoMovieItem2.releaseDate = videoReleaseDate;
                            pojoMovieItem2.poster = poster;
                            pojoMovieItem2.contentType = i38;
                            pojoMovieItem2.customTagName = customTagText;
                            pojoMovieItem2.tagBackgroundColor = backgroundColor;
                            pojoMovieItem2.tagTextColor = textColor;
                            arrayList.add(pojoMovieItem2);
                        }
                    }
                    // Mixed content is never shuffled, so the server's order is shown as sent.
                    app.adapter.MultiViewAdapter contentAdapter4 = new app.adapter.MultiViewAdapter(5);
                    contentAdapter4.context = fragment2.context;
                    contentAdapter4.items = arrayList;
                    fragment2.mixedContentList.setLayoutManager(new GridLayoutManager(fragment2.mixedContentList.getContext(), 1, 0, false));
                    fragment2.mixedContentList.setAdapter(contentAdapter4);
                    fragment2.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment2.mixedContentSection.setVisibility(View.GONE);
                fragment2.swipeRefresh.setRefreshing(false);
                return;
            }
            case 9: {
                ListFragment fragment1 = this.fragment;
                fragment1.getClass();
                if (!str.equals("No Data Avaliable")) {
                    fragment1.liveCategorySection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray response2 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    // Leading placeholder entry before the real categories
                    arrayList.add(new model.LogoItem(0, "", ""));
                    // Live categories have no status check, so every entry is listed in server
                    // order.
                    for (com.google.gson.JsonElement _config : response2) {
                        com.google.gson.JsonObject jsonObject = _config.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String categoryName = jsonObject.get("name").getAsString();
                        String categoryLogo = jsonObject.get("logo").getAsString();
                        arrayList.add(new model.LogoItem(id, categoryName, categoryLogo));
                    }
                    final app.adapter.MultiViewAdapter contentAdapter4 = new app.adapter.MultiViewAdapter(6);
                    contentAdapter4.context = fragment1.context;
                    contentAdapter4.items = arrayList;
                    fragment1.liveCategoryList.setLayoutManager(new GridLayoutManager(fragment1.liveCategoryList.getContext(), 1, 0, false));
                    fragment1.liveCategoryList.setAdapter(contentAdapter4);
                    fragment1.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment1.liveCategorySection.setVisibility(View.GONE);
                fragment1.swipeRefresh.setRefreshing(false);
                return;
            }
            case 11: {
                ListFragment fragment5 = this.fragment;
                fragment5.getClass();
                if (!str.equals("No Data Avaliable")) {
                    fragment5.seriesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray response2 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    for (com.google.gson.JsonElement _config : response2) {
                        com.google.gson.JsonObject jsonObject = _config.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String name = jsonObject.get("name").getAsString();
                        String videoReleaseDate = jsonObject.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject.get("release_date").getAsString());
                        }
                        String poster = jsonObject.get("poster").getAsString();
                        int i37 = jsonObject.get("type").getAsInt();
                        int i52 = jsonObject.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment5.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment5.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean z = customTag instanceof com.google.gson.JsonNull;
                        if (!z) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject gson3 = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = gson3.get("custom_tags_name").getAsString();
                                backgroundColor = gson3.get("background_color").getAsString();
                                textColor = gson3.get("text_color").getAsString();
                            }
                        }
                        if (i52 == 1) {
                            arrayList.add(new app.model.WebSeriesItem(id, i37, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    // Server order is kept unless shuffleMode is 1.
                    if (fragment5.shuffleMode == 1) {
                        Collections.shuffle(arrayList);
                    }
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment5.context, 4, arrayList);
                    fragment5.seriesList.setLayoutManager(new GridLayoutManager(fragment5.seriesList.getContext(), 1, 0, false));
                    fragment5.seriesList.setAdapter(contentAdapter3);
                    fragment5.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment5.seriesSection.setVisibility(View.GONE);
                fragment5.swipeRefresh.setRefreshing(false);
                return;
            }
            case 12: {
                ListFragment fragment4 = this.fragment;
                fragment4.getClass();
                if (!str.equals("No Data Avaliable")) {
                    fragment4.moreMoviesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray response2 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    for (com.google.gson.JsonElement _config : response2) {
                        com.google.gson.JsonObject jsonObject = _config.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String name = jsonObject.get("name").getAsString();
                        String videoReleaseDate = jsonObject.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject.get("release_date").getAsString());
                        }
                        String poster = jsonObject.get("poster").getAsString();
                        int i37 = jsonObject.get("type").getAsInt();
                        int i52 = jsonObject.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment4.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment4.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean z = customTag instanceof com.google.gson.JsonNull;
                        if (!z) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject gson3 = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = gson3.get("custom_tags_name").getAsString();
                                backgroundColor = gson3.get("background_color").getAsString();
                                textColor = gson3.get("text_color").getAsString();
                            }
                        }
                        if (i52 == 1) {
                            arrayList.add(new app.model.MovieItem(id, i37, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    // Server order is kept unless shuffleMode is 1.
                    if (fragment4.shuffleMode == 1) {
                        Collections.shuffle(arrayList);
                    }
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment4.context, 2, arrayList);
                    fragment4.moreMoviesList.setLayoutManager(new GridLayoutManager(fragment4.moreMoviesList.getContext(), 1, 0, false));
                    fragment4.moreMoviesList.setAdapter(contentAdapter3);
                    return;
                }
                fragment4.moreMoviesSection.setVisibility(View.GONE);
                fragment4.swipeRefresh.setRefreshing(false);
                return;
            }
            case 13: {
                ListFragment fragment3 = this.fragment;
                fragment3.getClass();
                if (!str.equals("No Data Avaliable")) {
                    fragment3.moreSeriesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray response2 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    for (com.google.gson.JsonElement _config : response2) {
                        com.google.gson.JsonObject jsonObject = _config.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String name = jsonObject.get("name").getAsString();
                        String videoReleaseDate = jsonObject.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject.get("release_date").getAsString());
                        }
                        String poster = jsonObject.get("poster").getAsString();
                        int i37 = jsonObject.get("type").getAsInt();
                        int i52 = jsonObject.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment3.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment3.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean z = customTag instanceof com.google.gson.JsonNull;
                        if (!z) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject gson3 = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = gson3.get("custom_tags_name").getAsString();
                                backgroundColor = gson3.get("background_color").getAsString();
                                textColor = gson3.get("text_color").getAsString();
                            }
                        }
                        if (i52 == 1) {
                            arrayList.add(new app.model.WebSeriesItem(id, i37, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    // Server order is kept unless shuffleMode is 1.
                    if (fragment3.shuffleMode == 1) {
                        Collections.shuffle(arrayList);
                    }
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment3.context, 4, arrayList);
                    fragment3.moreSeriesList.setLayoutManager(new GridLayoutManager(fragment3.moreSeriesList.getContext(), 1, 0, false));
                    fragment3.moreSeriesList.setAdapter(contentAdapter3);
                    fragment3.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment3.moreSeriesSection.setVisibility(View.GONE);
                fragment3.swipeRefresh.setRefreshing(false);
                return;
            }
            case 14: {
                ListFragment fragment2 = this.fragment;
                fragment2.getClass();
                if (!str.equals("No Data Avaliable")) {
                    fragment2.liveTvSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray response2 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    for (com.google.gson.JsonElement _config : response2) {
                        com.google.gson.JsonObject jsonObject = _config.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        // Live channels take their title from name and their image from banner.
                        String title = jsonObject.get("name").getAsString();
                        String poster = jsonObject.get("banner").getAsString();
                        int type = jsonObject.get("type").getAsInt();
                        int status = jsonObject.get("status").getAsInt();
                        String streamType = jsonObject.get("stream_type").getAsString();
                        String url = jsonObject.get("url").getAsString();
                        int videoType = jsonObject.get("content_type").getAsInt();
                        // drm_uuid and drm_license_uri must be present as keys. A JSON null
                        // becomes an empty string; any other value is read as text.
                        com.google.gson.JsonElement uuidJson = jsonObject.get("drm_uuid");
                        uuidJson.getClass();
                        String uuid = uuidJson instanceof com.google.gson.JsonNull ? "" : jsonObject.get("drm_uuid").getAsString();
                        com.google.gson.JsonElement licenseJson = jsonObject.get("drm_license_uri");
                        licenseJson.getClass();
                        String license = licenseJson instanceof com.google.gson.JsonNull ? "" : jsonObject.get("drm_license_uri").getAsString();
                        // Only status 1 channels are listed. The DRM fields are still read for
                        // every entry.
                        if (status == 1) {
                            // tvMode is copied into each item when the response arrives. A later
                            // change to the fragment's flag does not reach items already built.
                            boolean isTvMode = fragment2.tvMode;
                            model.LiveChannelItem pojoSliderItem = new model.LiveChannelItem();
                            pojoSliderItem.id = id;
                            pojoSliderItem.name = title;
                            pojoSliderItem.banner = poster;
                            pojoSliderItem.streamType = streamType;
                            pojoSliderItem.url = url;
                            pojoSliderItem.contentType = videoType;
                            pojoSliderItem.type = type;
                            pojoSliderItem.tvMode = isTvMode;
                            pojoSliderItem.drmUuid = uuid;
                            pojoSliderItem.drmLicenseUri = license;
                            arrayList.add(pojoSliderItem);
                        }
                    }
                    // Server order is kept unless shuffleMode is 1.
                    if (fragment2.shuffleMode == 1) {
                        Collections.shuffle(arrayList);
                    }
                    final app.adapter.MultiViewAdapter contentAdapter4 = new app.adapter.MultiViewAdapter(3);
                    contentAdapter4.context = fragment2.context;
                    contentAdapter4.items = arrayList;
                    fragment2.liveTvList.setLayoutManager(new GridLayoutManager(fragment2.liveTvList.getContext(), 1, 0, false));
                    fragment2.liveTvList.setAdapter(contentAdapter4);
                    return;
                }
                fragment2.liveTvSection.setVisibility(View.GONE);
                fragment2.swipeRefresh.setRefreshing(false);
                return;
            }
            case 15: {
                // Series slider, limited to the fragment's series slider size
                ListFragment fragment1 = this.fragment;
                if (!str.equals("No Data Avaliable")) {
                    com.google.gson.JsonArray response2 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    // The limit counts entries examined, not slides added. With a limit of 5 and
                    // two inactive entries among the first five, only 3 slides are added. Entries
                    // past the limit are skipped, but the loop still walks the whole array.
                    int i44 = fragment1.seriesSliderLimit;
                    int i5 = 0;
                    for (com.google.gson.JsonElement _config : response2) {
                        if (i5 < i44) {
                            com.google.gson.JsonObject jsonObject = _config.getAsJsonObject();
                            int id = jsonObject.get("id").getAsInt();
                            String title = jsonObject.get("name").getAsString();
                            // Every "w342" in the poster path becomes "w500", and a path without
                            // it is used unchanged.
                            String url = jsonObject.get("poster").getAsString().replace("w342", "w500");

                            if (jsonObject.get("status").getAsInt() == 1) {
                                // Series slides get content type 1 and an empty url, while the
                                // movie slider below uses 0.
                                fragment1.sliderItems.add(new model.ContinueWatchingItem(url, 1, title, "", id));
                            }
                            i5++;
                        }
                    }
                    // The pager is made visible here, which undoes a GONE set by an earlier empty
                    // slider response.
                    fragment1.sliderPager.setVisibility(View.VISIBLE);
                    ViewPager2 viewPager2 = fragment1.sliderPager;
                    ArrayList arrayList = fragment1.sliderItems;
                    app.adapter.DownloadsAdapter sliderAdapter = new app.adapter.DownloadsAdapter(arrayList, viewPager2);
                    viewPager2.setAdapter(sliderAdapter);
                    return;
                }
                fragment1.sliderPager.setVisibility(View.GONE);
                return;
            }
            default: {
                // Movie slider, limited to the fragment's movie slider size
                ListFragment fragment = this.fragment;
                if (!str.equals("No Data Avaliable")) {
                    com.google.gson.JsonArray response2 = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    // As in the series slider, the limit counts examined entries, so inactive
                    // entries inside the limit use up slots. A limit of 0 or less adds nothing but
                    // still shows the pager.
                    int i41 = fragment.movieSliderLimit;
                    int i6 = 0;
                    for (com.google.gson.JsonElement jsonElement : response2) {
                        if (i6 < i41) {
                            com.google.gson.JsonObject jsonObjectPosterOnly = jsonElement.getAsJsonObject();
                            int id = jsonObjectPosterOnly.get("id").getAsInt();
                            String name = jsonObjectPosterOnly.get("name").getAsString();
                            String poster = jsonObjectPosterOnly.get("poster").getAsString().replace("w342", "w500");

                            if (jsonObjectPosterOnly.get("status").getAsInt() == 1) {
                                // Movie slides get content type 0 and an empty url, matching the
                                // series slider's layout apart from the type.
                                fragment.sliderItems.add(new model.ContinueWatchingItem(poster, 0, name, "", id));
                            }
                            i6++;
                        }
                    }
                    fragment.sliderPager.setVisibility(View.VISIBLE);
                    ViewPager2 viewPager2 = fragment.sliderPager;
                    ArrayList arrayList = fragment.sliderItems;
                    app.adapter.DownloadsAdapter sliderAdapter = new app.adapter.DownloadsAdapter(arrayList, viewPager2);
                    viewPager2.setAdapter(sliderAdapter);
                    return;
                }
                fragment.sliderPager.setVisibility(View.GONE);
                return;
            }
        }
    }

    /**
     * Any load error, whatever section this callback serves, hides the live category section.
     * Other sections keep their current state.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        this.fragment.liveCategorySection.setVisibility(View.GONE);
    }

    /**
     * Runs the given action first, then deletes every stored resume entry and hides the
     * continue-watching row.
     */
    @Override
    public final void postDelayed(com.calvirex.official.utils.ActionCallback arg, int i) {
        ListFragment fragment1 = this.fragment;
        arg.perform();
        // Clears all stored resume entries, then hides the resume row
        data.resume.ResumeContentDao resumeDao = ResumeContentDatabase.getInstance(fragment1.context.getApplicationContext()).resumeContentDao();
        // The delete runs synchronously on the calling thread, so this path is meant to be reached
        // off the main thread.
        resumeDao.deleteAll();
        // continueWatchingLayout is static on ListFragment, so this hides the one row shared by
        // every fragment instance.
        ListFragment.resumeLayout.setVisibility(View.GONE);
    }

    // Shows a one-time tip about switching the image source when posters fail to load
    private static void maybeShowFirstLoadTip(ListFragment fragment) {
        // A detached fragment, with no context or no activity, skips the tip without setting the
        // flag, so the tip can still show on a later load.
        if (fragment.context == null || fragment.getActivity() == null) return;
        SharedPreferences prefs = fragment.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        if (prefs.getBoolean("first_load_tip_shown", false)) return;
        // The flag is written before the dialog is built, so the tip is offered at most once per
        // app_prefs store even if showing it fails. apply() writes asynchronously.
        prefs.edit().putBoolean("first_load_tip_shown", true).apply();
        FragmentActivity activity = fragment.getActivity();
        com.calvirex.official.utils.QualityPickerDialog tip = new com.calvirex.official.utils.QualityPickerDialog(activity);
        tip.title = "Tip: Posters not loading?";
        tip.message = "If movie or series posters fail to load, go to:\n\nMore \u2192 Settings \u2192 Default Image API\n\nand switch it to \"EF Proxy\" to fix image loading issues.";
        tip.cancelable = false;
        tip.iconRes = R.drawable.ic_dialog_image;
        tip.setPositiveAction("Got it", R.drawable.ic_dialog_close, new CloseButtonListener(11));
        tip.show();
    }
}
