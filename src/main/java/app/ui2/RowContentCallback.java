/*
 * Turns JSON responses for the home list screen into horizontal rows and sliders on a
 * ListFragment, and also handles pull-to-refresh and a clear-resume action for that fragment. Each
 * instance is bound to one fragment and one loadType, and Volley calls onResponse or
 * onErrorResponse when its request completes. onResponse parses the body as a JSON array with
 * Gson, builds model items, mostly from rows whose status is 1, and attaches a new adapter to the
 * matching RecyclerView or to the shared slider pager. The fragment's sections, lists,
 * swipeRefresh, sliderItems, shuffleMode, tvMode and slider limits are the shared state, so
 * callbacks with different loadTypes all change the same fragment.
 */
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
 * One object fills four roles: the Volley success listener, the Volley error listener, the
 * SwipeRefreshLayout refresh listener and a DelayedPoster. Every method reaches straight into the
 * fragment's views, so each must be called on the thread that owns those views. Both fields are
 * final and public, so the loadType chosen at construction decides the branch for the whole life
 * of the object.
 */
public final class RowContentCallback implements com.calvirex.official.utils.DelayedPoster, Response.Listener<String>, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Selects the section in onResponse. Cases 1 through 15 each fill a named section, except
     * 10, which has no case and goes to the default movie slider along with any other value.
     */
    public final int loadType;
    /**
     * Target of every branch: its public views, lists and flags are read and written directly,
     * with no accessor in between, so renaming or retyping any of those fragment fields breaks
     * this class.
     */
    public final ListFragment fragment;

    /**
     * Stores both arguments with no checks. A null fragment is not caught here; it fails later, at
     * the first fragment access inside a callback. Any int is accepted for loadType, and values
     * without a case fall through to the default branch.
     */
    public RowContentCallback(ListFragment fragment, int loadType) {
        this.loadType = loadType;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Hands the swipe gesture straight to the fragment; what gets reloaded and when the
        // spinner stops depends on fragment.refreshContent and on the onResponse branches that
        // call setRefreshing(false).
        this.fragment.refreshContent();
    }

    /**
     * Each branch compares the whole body with the no-data string by exact equality, so a body
     * that differs by whitespace or letter case goes on to JSON parsing. On a match the section is
     * hidden. Otherwise the body must be a JSON array of objects: an object body or an array
     * holding a non-object makes Gson throw, and an empty body makes fromJson return null, which
     * throws at the for-each.
     */
    @Override
    public final void onResponse(String str) {
        // Every case, and the default, returns on both its data and no-data branches, so no case
        // falls through into the next.
        switch (this.loadType) {
            case 1: {
                // Banner slider built from the server's banner list
                if (!str.equals("No Data Avaliable")) {
                    // Every field below is read before the status test. A row that lacks any of
                    // title, banner, content_type, content_id or url throws here even if its
                    // status would have skipped it, because get returns null for a missing key.
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        String title = jsonObject.get("title").getAsString();
                        String banner = jsonObject.get("banner").getAsString();
                        int contentType = jsonObject.get("content_type").getAsInt();
                        int contentId = jsonObject.get("content_id").getAsInt();
                        String url = jsonObject.get("url").getAsString();
                        // Only rows with status 1 become slides. They are appended to
                        // fragment.sliderItems, which this method never clears, so the list also
                        // keeps whatever earlier slider responses for this fragment added.
                        if (jsonObject.get("status").getAsInt() == 1) {
                            fragment.sliderItems.add(new model.SliderItem(banner, contentType, title, url, contentId));
                        }
                    }
                    ViewPager2 viewPager2 = fragment.sliderPager;
                    ArrayList arrayList = fragment.sliderItems;
                    // A new DownloadsAdapter is built over the whole accumulated list and is given
                    // the pager itself. Unlike cases 15 and default, this branch does not set the
                    // pager to VISIBLE, so it shows only if it is already visible.
                    viewPager2.setAdapter(new app.adapter.DownloadsAdapter(arrayList, viewPager2));
                    return;
                }
                // On no data only the pager is hidden; the refresh spinner is not touched in this
                // branch.
                fragment.sliderPager.setVisibility(View.GONE);
                return;
            }
            case 2: {
                // getClass() is called only for its side effect: it throws NullPointerException
                // when fragment is null and otherwise does nothing.
                fragment.getClass();
                if (!str.equals("No Data Avaliable")) {
                    // The section is made visible before parsing, so if parsing throws, the
                    // section stays visible with whatever adapter it had before.
                    fragment.moviesSection.setVisibility(View.VISIBLE);
                    // Parsing into JsonArray means a body that is valid JSON but not an array
                    // throws here instead of reaching the no-data branch.
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList items = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String name = jsonObject.get("name").getAsString();
                        int type = jsonObject.get("type").getAsInt();
                        String videoReleaseDate = jsonObject.get("release_date").getAsString();
                        // An empty release_date stays "" and is not passed to
                        // HashUtils.formatDate. Any other value is read a second time, which
                        // yields the same string, and is replaced by the formatted result.
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject.get("release_date").getAsString());
                        }
                        String poster = jsonObject.get("poster").getAsString();
                        int status = jsonObject.get("status").getAsInt();
                        // The default colours are colour ints turned into signed decimal strings.
                        // For example, opaque white 0xFFFFFFFF becomes "-1", so these defaults
                        // never look like the strings a custom tag may carry.
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_text));
                        // A missing custom_tag key makes get return null, and the getClass call on
                        // the next line then throws. An explicit JSON null comes back as JsonNull
                        // and keeps the defaults.
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean isJsonNull = customTag instanceof com.google.gson.JsonNull;
                        if (!isJsonNull) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            // Only an object tag overrides the defaults. A string, number or array
                            // tag leaves the empty tag text and the default colours. An object tag
                            // must hold all three of custom_tags_name, background_color and
                            // text_color, or getAsString throws on the missing one.
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject tag = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = tag.get("custom_tags_name").getAsString();
                                // Server colours replace the defaults as given, so the adapter
                                // receives either a decimal int string or the server's own string,
                                // and it must accept both forms.
                                backgroundColor = tag.get("background_color").getAsString();
                                textColor = tag.get("text_color").getAsString();
                            }
                        }
                        // A row with any status other than 1 is dropped, but only after all its
                        // fields have been read, so it can still make parsing throw.
                        if (status == 1) {
                            items.add(new app.model.MovieItem(id, type, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    // Movies are shuffled only when shuffleMode is 1; any other value keeps the
                    // server's order.
                    if (fragment.shuffleMode == 1) {
                        Collections.shuffle(items);
                    }
                    // ContentAdapter3's second argument differs by row: 2 here and for the
                    // more-movies row, 5 for the random and extra movie rows, 6 for the random and
                    // extra series rows, and 4 for both series rows.
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment.context, 2, items);
                    // A GridLayoutManager with span count 1 and HORIZONTAL orientation lays the
                    // items out as a single row that scrolls sideways.
                    fragment.moviesList.setLayoutManager(new GridLayoutManager(fragment.moviesList.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                    fragment.moviesList.setAdapter(contentAdapter3);
                    // Only this branch checks for the first-load tip, and it does so after the
                    // adapter is attached, so the tip can only appear once this movie row has been
                    // given data.
                    maybeShowFirstLoadTip(fragment);
                    return;
                }
                // On no data the section is hidden and the refresh spinner is stopped.
                fragment.moviesSection.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            case 3: {
                fragment.getClass();
                if (!str.equals("No Data Avaliable")) {
                    // Random movies row: same row parsing and status filter as the movie row
                    // above, drawn into randomMoviesSection.
                    fragment.randomMoviesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList items = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String name = jsonObject.get("name").getAsString();
                        int type = jsonObject.get("type").getAsInt();
                        String videoReleaseDate = jsonObject.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject.get("release_date").getAsString());
                        }
                        String poster = jsonObject.get("poster").getAsString();
                        int status = jsonObject.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean isJsonNull = customTag instanceof com.google.gson.JsonNull;
                        if (!isJsonNull) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject tag = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = tag.get("custom_tags_name").getAsString();
                                backgroundColor = tag.get("background_color").getAsString();
                                textColor = tag.get("text_color").getAsString();
                            }
                        }
                        if (status == 1) {
                            items.add(new app.model.MovieItem(id, type, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    // This row is always shuffled; fragment.shuffleMode is not consulted.
                    Collections.shuffle(items);
                    // Mode 5 is shared with the extra movies row, so changing how ContentAdapter3
                    // treats 5 affects both rows.
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment.context, 5, items);
                    fragment.randomMoviesList.setLayoutManager(new GridLayoutManager(fragment.randomMoviesList.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                    fragment.randomMoviesList.setAdapter(contentAdapter3);
                    return;
                }
                fragment.randomMoviesSection.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            case 4: {
                fragment.getClass();
                if (!str.equals("No Data Avaliable")) {
                    // Random series row: parsed like the movie rows, but each kept row becomes a
                    // WebSeriesItem.
                    fragment.randomSeriesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList items = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String name = jsonObject.get("name").getAsString();
                        int type = jsonObject.get("type").getAsInt();
                        String videoReleaseDate = jsonObject.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject.get("release_date").getAsString());
                        }
                        String poster = jsonObject.get("poster").getAsString();
                        int status = jsonObject.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean isJsonNull = customTag instanceof com.google.gson.JsonNull;
                        if (!isJsonNull) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject tag = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = tag.get("custom_tags_name").getAsString();
                                backgroundColor = tag.get("background_color").getAsString();
                                textColor = tag.get("text_color").getAsString();
                            }
                        }
                        if (status == 1) {
                            // WebSeriesItem takes the same eight arguments in the same order as
                            // MovieItem: id, type, name, date, poster, tag text, background colour
                            // and text colour.
                            items.add(new app.model.WebSeriesItem(id, type, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    // Always shuffled, whatever shuffleMode holds; the spinner is stopped once the
                    // adapter is attached.
                    Collections.shuffle(items);
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment.context, 6, items);
                    fragment.randomSeriesList.setLayoutManager(new GridLayoutManager(fragment.randomSeriesList.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                    fragment.randomSeriesList.setAdapter(contentAdapter3);
                    fragment.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment.randomSeriesSection.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            case 5: {
                fragment.getClass();
                if (!str.equals("No Data Avaliable")) {
                    // Extra movies row: parsing, status filter and unconditional shuffle match the
                    // random movies row, but the target is extraMoviesSection and extraMoviesList.
                    fragment.extraMoviesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList items = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String name = jsonObject.get("name").getAsString();
                        int type = jsonObject.get("type").getAsInt();
                        String videoReleaseDate = jsonObject.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject.get("release_date").getAsString());
                        }
                        String poster = jsonObject.get("poster").getAsString();
                        int status = jsonObject.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean isJsonNull = customTag instanceof com.google.gson.JsonNull;
                        if (!isJsonNull) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject tag = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = tag.get("custom_tags_name").getAsString();
                                backgroundColor = tag.get("background_color").getAsString();
                                textColor = tag.get("text_color").getAsString();
                            }
                        }
                        if (status == 1) {
                            items.add(new app.model.MovieItem(id, type, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    Collections.shuffle(items);
                    // Mode 5, the same mode as the random movies row.
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment.context, 5, items);
                    fragment.extraMoviesList.setLayoutManager(new GridLayoutManager(fragment.extraMoviesList.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                    fragment.extraMoviesList.setAdapter(contentAdapter3);
                    fragment.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment.extraMoviesSection.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            case 6: {
                fragment.getClass();
                if (!str.equals("No Data Avaliable")) {
                    // Extra series row: mirrors the random series row. It builds WebSeriesItem
                    // objects, always shuffles and uses mode 6.
                    fragment.extraSeriesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray response = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : response) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String name = jsonObject.get("name").getAsString();
                        int type = jsonObject.get("type").getAsInt();
                        String videoReleaseDate = jsonObject.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject.get("release_date").getAsString());
                        }
                        String poster = jsonObject.get("poster").getAsString();
                        int status = jsonObject.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean isJsonNull = customTag instanceof com.google.gson.JsonNull;
                        if (!isJsonNull) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject tag = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = tag.get("custom_tags_name").getAsString();
                                backgroundColor = tag.get("background_color").getAsString();
                                textColor = tag.get("text_color").getAsString();
                            }
                        }
                        if (status == 1) {
                            arrayList.add(new app.model.WebSeriesItem(id, type, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    // The shuffle ignores shuffleMode, as it does in the other random and extra
                    // rows.
                    Collections.shuffle(arrayList);
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment.context, 6, arrayList);
                    fragment.extraSeriesList.setLayoutManager(new GridLayoutManager(fragment.extraSeriesList.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                    fragment.extraSeriesList.setAdapter(contentAdapter3);
                    fragment.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment.extraSeriesSection.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            case 7: {
                fragment.getClass();
                if (!str.equals("No Data Avaliable")) {
                    // Poster row: reads only id, poster, type, content_type and custom_tag. It has
                    // no name, date or status, so every row is shown.
                    fragment.posterSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String poster = jsonObject.get("poster").getAsString();
                        int type = jsonObject.get("type").getAsInt();
                        int contentType = jsonObject.get("content_type").getAsInt();
                        // The custom tag is handled the same way as in the item rows: defaults
                        // unless custom_tag is an object, and a throw if the key is missing.
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean isJsonNull = customTag instanceof com.google.gson.JsonNull;
                        if (!isJsonNull) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject tag = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = tag.get("custom_tags_name").getAsString();
                                backgroundColor = tag.get("background_color").getAsString();
                                textColor = tag.get("text_color").getAsString();
                            }
                        }
                        // PosterItem is filled field by field rather than through a constructor.
                        // contentType and type are kept as separate values from content_type and
                        // type.
                        model.PosterItem item = new model.PosterItem();
                        item.id = id;
                        item.contentType = contentType;
                        item.type = type;
                        item.poster = poster;
                        item.customTagName = customTagText;
                        item.tagBackgroundColor = backgroundColor;
                        item.tagTextColor = textColor;
                        // Every parsed row is added, because there is no status check in this row.
                        arrayList.add(item);
                    }
                    // The poster row uses MultiViewAdapter in mode 7. Its context and items are
                    // public fields set directly, before the adapter is attached to the list, and
                    // the server's order is kept because there is no shuffle.
                    final app.adapter.MultiViewAdapter rowAdapter = new app.adapter.MultiViewAdapter(7);
                    rowAdapter.context = fragment.context;
                    rowAdapter.items = arrayList;
                    fragment.posterList.setLayoutManager(new GridLayoutManager(fragment.posterList.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                    fragment.posterList.setAdapter(rowAdapter);
                    fragment.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment.posterSection.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            case 8: {
                fragment.getClass();
                if (!str.equals("No Data Avaliable")) {
                    // Mixed content row: each row carries its own content_type, so a single list
                    // can hold more than one kind of content.
                    fragment.mixedContentSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String name = jsonObject.get("name").getAsString();
                        String videoReleaseDate = jsonObject.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject.get("release_date").getAsString());
                        }
                        String poster = jsonObject.get("poster").getAsString();
                        int type = jsonObject.get("type").getAsInt();
                        int status = jsonObject.get("status").getAsInt();
                        // content_type is read for every row, so it must be present even on rows
                        // that status later drops.
                        int contentType = jsonObject.get("content_type").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean isJsonNull = customTag instanceof com.google.gson.JsonNull;
                        if (!isJsonNull) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject tag = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = tag.get("custom_tags_name").getAsString();
                                backgroundColor = tag.get("background_color").getAsString();
                                textColor = tag.get("text_color").getAsString();
                            }
                        }
                        if (status == 1) {
                            // ContentResult is built field by field from the values read above;
                            // only rows with status 1 reach this point.
                            app.model.ContentResult result = new app.model.ContentResult();
                            result.id = id;
                            result.type = type;
                            result.name = name;
                            result.releaseDate = videoReleaseDate;
                            result.poster = poster;
                            result.contentType = contentType;
                            result.customTagName = customTagText;
                            result.tagBackgroundColor = backgroundColor;
                            result.tagTextColor = textColor;
                            arrayList.add(result);
                        }
                    }
                    // The mixed row uses MultiViewAdapter in mode 5 and keeps the server's order.
                    app.adapter.MultiViewAdapter rowAdapter = new app.adapter.MultiViewAdapter(5);
                    rowAdapter.context = fragment.context;
                    rowAdapter.items = arrayList;
                    fragment.mixedContentList.setLayoutManager(new GridLayoutManager(fragment.mixedContentList.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                    fragment.mixedContentList.setAdapter(rowAdapter);
                    fragment.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment.mixedContentSection.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            case 9: {
                fragment.getClass();
                if (!str.equals("No Data Avaliable")) {
                    // Live category row: each row needs id, name and logo. No status check is
                    // applied.
                    fragment.liveCategorySection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    // Leading placeholder entry before the real categories
                    arrayList.add(new model.LogoItem(0, "", ""));
                    // Categories follow the placeholder in server order. For three categories the
                    // list holds four items, with the placeholder at position 0.
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String categoryName = jsonObject.get("name").getAsString();
                        String categoryLogo = jsonObject.get("logo").getAsString();
                        arrayList.add(new model.LogoItem(id, categoryName, categoryLogo));
                    }
                    // The category row uses MultiViewAdapter in mode 6, with no shuffle.
                    final app.adapter.MultiViewAdapter rowAdapter = new app.adapter.MultiViewAdapter(6);
                    rowAdapter.context = fragment.context;
                    rowAdapter.items = arrayList;
                    fragment.liveCategoryList.setLayoutManager(new GridLayoutManager(fragment.liveCategoryList.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                    fragment.liveCategoryList.setAdapter(rowAdapter);
                    fragment.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment.liveCategorySection.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            case 11: {
                fragment.getClass();
                if (!str.equals("No Data Avaliable")) {
                    // Series row: parsed like the other series rows, but shuffled only when
                    // shuffleMode is 1.
                    fragment.seriesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String name = jsonObject.get("name").getAsString();
                        String videoReleaseDate = jsonObject.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject.get("release_date").getAsString());
                        }
                        String poster = jsonObject.get("poster").getAsString();
                        int type = jsonObject.get("type").getAsInt();
                        int status = jsonObject.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean isJsonNull = customTag instanceof com.google.gson.JsonNull;
                        if (!isJsonNull) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject tag = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = tag.get("custom_tags_name").getAsString();
                                backgroundColor = tag.get("background_color").getAsString();
                                textColor = tag.get("text_color").getAsString();
                            }
                        }
                        if (status == 1) {
                            arrayList.add(new app.model.WebSeriesItem(id, type, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    // With shuffleMode other than 1 the series keep the server's order.
                    if (fragment.shuffleMode == 1) {
                        Collections.shuffle(arrayList);
                    }
                    // Mode 4 is also used by the more-series row.
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment.context, 4, arrayList);
                    fragment.seriesList.setLayoutManager(new GridLayoutManager(fragment.seriesList.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                    fragment.seriesList.setAdapter(contentAdapter3);
                    fragment.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment.seriesSection.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            case 12: {
                fragment.getClass();
                if (!str.equals("No Data Avaliable")) {
                    // More movies row: parsed like the movie row, shuffled only when shuffleMode
                    // is 1, and drawn into moreMoviesList.
                    fragment.moreMoviesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String name = jsonObject.get("name").getAsString();
                        String videoReleaseDate = jsonObject.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject.get("release_date").getAsString());
                        }
                        String poster = jsonObject.get("poster").getAsString();
                        int type = jsonObject.get("type").getAsInt();
                        int status = jsonObject.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean isJsonNull = customTag instanceof com.google.gson.JsonNull;
                        if (!isJsonNull) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject tag = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = tag.get("custom_tags_name").getAsString();
                                backgroundColor = tag.get("background_color").getAsString();
                                textColor = tag.get("text_color").getAsString();
                            }
                        }
                        if (status == 1) {
                            arrayList.add(new app.model.MovieItem(id, type, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    if (fragment.shuffleMode == 1) {
                        Collections.shuffle(arrayList);
                    }
                    // Mode 2, the same as the main movie row. This data branch returns without
                    // calling setRefreshing.
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment.context, 2, arrayList);
                    fragment.moreMoviesList.setLayoutManager(new GridLayoutManager(fragment.moreMoviesList.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                    fragment.moreMoviesList.setAdapter(contentAdapter3);
                    return;
                }
                fragment.moreMoviesSection.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            case 13: {
                fragment.getClass();
                if (!str.equals("No Data Avaliable")) {
                    // More series row: the same parsing as the series row, drawn into
                    // moreSeriesList.
                    fragment.moreSeriesSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        String name = jsonObject.get("name").getAsString();
                        String videoReleaseDate = jsonObject.get("release_date").getAsString();
                        if (!videoReleaseDate.equals("")) {
                            videoReleaseDate = com.calvirex.official.utils.HashUtils.formatDate(jsonObject.get("release_date").getAsString());
                        }
                        String poster = jsonObject.get("poster").getAsString();
                        int type = jsonObject.get("type").getAsInt();
                        int status = jsonObject.get("status").getAsInt();
                        String backgroundColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_background));
                        String textColor = String.valueOf(ContextCompat.getColor(fragment.context, R.color.default_label_text));
                        com.google.gson.JsonElement customTag = jsonObject.get("custom_tag");
                        customTag.getClass();
                        String customTagText = "";
                        boolean isJsonNull = customTag instanceof com.google.gson.JsonNull;
                        if (!isJsonNull) {
                            com.google.gson.JsonElement customTag2 = jsonObject.get("custom_tag");
                            customTag2.getClass();
                            if (customTag2 instanceof com.google.gson.JsonObject) {
                                com.google.gson.JsonObject tag = jsonObject.get("custom_tag").getAsJsonObject();
                                customTagText = tag.get("custom_tags_name").getAsString();
                                backgroundColor = tag.get("background_color").getAsString();
                                textColor = tag.get("text_color").getAsString();
                            }
                        }
                        if (status == 1) {
                            arrayList.add(new app.model.WebSeriesItem(id, type, name, videoReleaseDate, poster, customTagText, backgroundColor, textColor));
                        }
                    }
                    if (fragment.shuffleMode == 1) {
                        Collections.shuffle(arrayList);
                    }
                    // Mode 4, as in the series row; the spinner is stopped after the adapter is
                    // attached.
                    final app.adapter.ContentAdapter3 contentAdapter3 = new app.adapter.ContentAdapter3(fragment.context, 4, arrayList);
                    fragment.moreSeriesList.setLayoutManager(new GridLayoutManager(fragment.moreSeriesList.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                    fragment.moreSeriesList.setAdapter(contentAdapter3);
                    fragment.swipeRefresh.setRefreshing(false);
                    return;
                }
                fragment.moreSeriesSection.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            case 14: {
                fragment.getClass();
                if (!str.equals("No Data Avaliable")) {
                    // Live TV row: each channel needs id, name, banner, type, status, stream_type,
                    // url and content_type.
                    fragment.liveTvSection.setVisibility(View.VISIBLE);
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    ArrayList arrayList = new ArrayList();
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                        int id = jsonObject.get("id").getAsInt();
                        // The server's name becomes the channel name and its banner becomes the
                        // channel banner; content_type is stored as contentType.
                        String title = jsonObject.get("name").getAsString();
                        String poster = jsonObject.get("banner").getAsString();
                        int type = jsonObject.get("type").getAsInt();
                        int status = jsonObject.get("status").getAsInt();
                        String streamType = jsonObject.get("stream_type").getAsString();
                        String url = jsonObject.get("url").getAsString();
                        int videoType = jsonObject.get("content_type").getAsInt();
                        // drm_uuid and drm_license_uri may be JSON null, which gives "". A missing
                        // key makes get return null, and the getClass call then throws.
                        com.google.gson.JsonElement uuidJson = jsonObject.get("drm_uuid");
                        uuidJson.getClass();
                        String uuid = uuidJson instanceof com.google.gson.JsonNull ? "" : jsonObject.get("drm_uuid").getAsString();
                        com.google.gson.JsonElement licenseJson = jsonObject.get("drm_license_uri");
                        licenseJson.getClass();
                        String license = licenseJson instanceof com.google.gson.JsonNull ? "" : jsonObject.get("drm_license_uri").getAsString();
                        if (status == 1) {
                            // tvMode is copied from the fragment when each channel is built, so a
                            // later change to fragment.tvMode does not reach channels that are
                            // already listed.
                            boolean isTvMode = fragment.tvMode;
                            model.LiveChannelItem channel = new model.LiveChannelItem();
                            channel.id = id;
                            channel.name = title;
                            channel.banner = poster;
                            channel.streamType = streamType;
                            channel.url = url;
                            channel.contentType = videoType;
                            channel.type = type;
                            channel.tvMode = isTvMode;
                            channel.drmUuid = uuid;
                            channel.drmLicenseUri = license;
                            arrayList.add(channel);
                        }
                    }
                    // Channels are shuffled only when shuffleMode is 1.
                    if (fragment.shuffleMode == 1) {
                        Collections.shuffle(arrayList);
                    }
                    // The live TV row uses MultiViewAdapter in mode 3. This data branch returns
                    // without stopping the refresh spinner.
                    final app.adapter.MultiViewAdapter rowAdapter = new app.adapter.MultiViewAdapter(3);
                    rowAdapter.context = fragment.context;
                    rowAdapter.items = arrayList;
                    fragment.liveTvList.setLayoutManager(new GridLayoutManager(fragment.liveTvList.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
                    fragment.liveTvList.setAdapter(rowAdapter);
                    return;
                }
                fragment.liveTvSection.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            case 15: {
                // Series slider, limited to the fragment's series slider size
                if (!str.equals("No Data Avaliable")) {
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    // Series slider limit taken from the fragment. A limit of zero or less adds
                    // nothing, but the pager is still shown with whatever sliderItems already
                    // holds.
                    int limit = fragment.seriesSliderLimit;
                    // examined counts rows looked at, not slides added. For example, with a limit
                    // of 5 and statuses 1, 0, 1, 1, 1, 1, five rows are examined and four slides
                    // are added.
                    int examined = 0;
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        // Past the limit the loop keeps walking the rest of the array but reads
                        // nothing from those rows.
                        if (examined < limit) {
                            com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
                            int id = jsonObject.get("id").getAsInt();
                            String title = jsonObject.get("name").getAsString();
                            // Each occurrence of the substring w342 in the poster URL is replaced
                            // with w500 before the URL is used as the slide image.
                            String url = jsonObject.get("poster").getAsString().replace("w342", "w500");

                            if (jsonObject.get("status").getAsInt() == 1) {
                                // Series slides get content type 1 and an empty url, with the
                                // row's id kept as the content id. They are appended to the same
                                // sliderItems list that the banner and movie sliders use.
                                fragment.sliderItems.add(new model.SliderItem(url, 1, title, "", id));
                            }
                            examined++;
                        }
                    }
                    // Unlike the banner slider, this branch makes the pager visible before
                    // attaching a new adapter over the whole shared list.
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
            default: {
                // Movie slider, limited to the fragment's movie slider size
                if (!str.equals("No Data Avaliable")) {
                    com.google.gson.JsonArray rows = new com.google.gson.Gson().fromJson(str, com.google.gson.JsonArray.class);
                    // Movie slider limit; rows are counted exactly as in the series slider above.
                    int limit = fragment.movieSliderLimit;
                    int examined = 0;
                    for (com.google.gson.JsonElement jsonElement : rows) {
                        if (examined < limit) {
                            // Only id, name, poster and status are read from each row within the
                            // limit.
                            com.google.gson.JsonObject jsonObjectPosterOnly = jsonElement.getAsJsonObject();
                            int id = jsonObjectPosterOnly.get("id").getAsInt();
                            String name = jsonObjectPosterOnly.get("name").getAsString();
                            String poster = jsonObjectPosterOnly.get("poster").getAsString().replace("w342", "w500");

                            if (jsonObjectPosterOnly.get("status").getAsInt() == 1) {
                                // Movie slides get content type 0 and an empty url, and share
                                // sliderItems with the other sliders.
                                fragment.sliderItems.add(new model.SliderItem(poster, 0, name, "", id));
                            }
                            examined++;
                        }
                    }
                    // The pager is made visible and given a new DownloadsAdapter over the
                    // accumulated list.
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

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Any Volley error, whatever this callback's loadType, hides only the live category
        // section. Other sections keep their current visibility and adapters, and the refresh
        // spinner is not stopped.
        this.fragment.liveCategorySection.setVisibility(View.GONE);
    }

    @Override
    public final void postDelayed(com.calvirex.official.utils.ActionCallback callback, int delay) {
        // The callback runs straight away on the calling thread, and the delay argument is not
        // read, so the database clear below always follows it.
        callback.perform();
        // Clears all stored resume entries, then hides the resume row
        data.resume.ResumeContentDao resumeDao = ResumeContentDatabase.getInstance(fragment.context.getApplicationContext()).resumeContentDao();
        // deleteAll is called on the current thread and returns before the row is hidden.
        resumeDao.deleteAll();
        // resumeLayout is static on ListFragment, so this hides the one row shared by
        // every fragment instance.
        ListFragment.resumeLayout.setVisibility(View.GONE);
    }

    // Shows a one-time tip about switching the image source when posters fail to load
    private static void maybeShowFirstLoadTip(ListFragment fragment) {
        // With no context or no attached activity the method returns before writing the flag, so a
        // later call can still show the tip.
        if (fragment.context == null || fragment.getActivity() == null) return;
        // The flag lives in the private app_prefs preferences file and is shared by every caller
        // that reads the same key.
        SharedPreferences prefs = fragment.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // The flag defaults to false, so on a fresh install the first call that passes the guard
        // shows the tip.
        if (prefs.getBoolean("first_load_tip_shown", false)) return;
        // The flag is saved with apply before the dialog is built. The write goes to disk
        // asynchronously, and the tip counts as shown even if building or showing the dialog then
        // throws.
        prefs.edit().putBoolean("first_load_tip_shown", true).apply();
        FragmentActivity activity = fragment.getActivity();
        // The dialog is configured through its public fields and setPositiveAction, and show is
        // called only after title, message, cancelable and icon are set.
        com.calvirex.official.utils.QualityPickerDialog tip = new com.calvirex.official.utils.QualityPickerDialog(activity);
        tip.title = "Tip: Posters not loading?";
        tip.message = "If movie or series posters fail to load, go to:\n\nMore \u2192 Settings \u2192 Default Image API\n\nand switch it to \"EF Proxy\" to fix image loading issues.";
        tip.cancelable = false;
        tip.iconRes = R.drawable.ic_dialog_image;
        // The single positive action gets a label, an icon resource and a CloseButtonListener
        // created with argument 11.
        tip.setPositiveAction("Got it", R.drawable.ic_dialog_close, new CloseButtonListener(11));
        tip.show();
    }
}
