/*
 * Turns the server's replies for one movie details screen into screen state, with the kind fixed
 * at construction choosing how onResponse reads the reply string. The details reply fills the
 * activity's title, trailer, genres, poster and access fields. It then draws the text, images,
 * custom tag and premium badge, and queues a favourite lookup whose reply comes back to a new
 * handler of kind 3. Favourite replies are matched against exact server texts and set the
 * activity's isFavourite flag together with the star image. The comments reply fills the comment
 * list, and all work is done on the MovieDetails passed in.
 */
package com.calvirex.official;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calvirex.official.utils.HashUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;

import java.util.ArrayList;

import app.adapter.StringListAdapter;
import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import app.model.CategoryItem;
import network.NetworkManager;

/**
 * Callback for the requests of the movie details screen; kind picks the reply: 0 favourite set,
 * 1 favourite removed, 2 details, 3 favourite lookup, 5 comments. Every failure (and kind 4, the
 * error listener of the download lookup) only ends the loading state.
 */
public final class MovieDetailsResponseHandler implements Response.Listener<String>, Response.ErrorListener {
    /**
     * The screen whose fields and views every reply writes; showDetails hands the same screen to
     * the kind 3 handler it queues.
     */
    public final MovieDetails details;
    public final int kind;

    public MovieDetailsResponseHandler(MovieDetails details, int kind) {
        this.details = details;
        this.kind = kind;
    }

    /**
     * Both the loader and the screen's own loading state are cleared, so a failed request leaves
     * no spinner behind; nothing else on the screen changes.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        details.loader.setLoading(false);
        details.setLoading(false);
    }

    @Override
    public void onResponse(String response) {
        MovieDetails details = this.details;
        // Kinds 0, 1 and 3 compare the reply with exact strings, so any other wording, even in
        // another case, leaves the favourite state as it was.
        switch (kind) {
            case 0:
                if (response.equals("New favourite created successfully")) {
                    setFavourite(true);
                }
                return;
            case 1:
                if (response.equals("Favourite successfully Removed")) {
                    setFavourite(false);
                }
                return;
            case 3:
                if (response.equals("Record Found")) {
                    setFavourite(true);
                }
                return;
            case 5:
                showComments(response);
                return;
            case 2:
                showDetails(response);
                return;
            default:
                details.loader.setLoading(false);
        }
    }

    /**
     * Keeps the flag and the star image in step: true draws ic_star_primary and false draws
     * ic_star, both on the wsBackdrop view.
     */
    private void setFavourite(boolean favourite) {
        details.isFavourite = favourite;
        ((ImageView) details.findViewById(R.id.wsBackdrop)).setImageDrawable(
                ContextCompat.getDrawable(details, favourite ? R.drawable.ic_star_primary : R.drawable.ic_star));
    }

    private void showDetails(String response) {
        MovieDetails details = this.details;
        // A closing screen gets no updates, because the view lookups and Glide loads below are
        // tied to the activity; the empty-data text is matched letter for letter.
        if (details.isFinishing() || details.isDestroyed() || response.equals("No Data Avaliable")) {
            return;
        }
        // Each field is read with get(...).getAs...; a missing key makes get return null and the
        // call throws, so the reply must carry every field read here.
        JsonObject movie = new Gson().fromJson(response, JsonObject.class);
        details.title = movie.get("name").getAsString();
        details.trailerUrl = movie.get("youtube_trailer").getAsString();
        details.genres = movie.get("genres").getAsString();
        details.poster = movie.get("poster").getAsString();
        details.accessLevel = movie.get("type").getAsInt();
        details.downloadAccess = movie.get("downloadable").getAsInt();
        String releaseDate = movie.get("release_date").getAsString();

        ((TextView) details.findViewById(R.id.__TextView__Headline)).setText(details.title);
        TextView published = details.findViewById(R.id.__TextView__Published);
        // An empty release date hides the date line; any other value is shown after
        // HashUtils.formatDate.
        if (releaseDate.equals("")) {
            published.setVisibility(View.GONE);
        } else {
            published.setText(HashUtils.formatDate(releaseDate));
        }
        ((TextView) details.findViewById(R.id.__TextView__Description__)).setText(details.genres);
        ((TextView) details.findViewById(R.id.__TextView_Body__)).setText(movie.get("description").getAsString());

        ImageView banner = details.findViewById(R.id.__Poster__);
        ImageView backdrop = details.findViewById(R.id.__ImageView_Backdrop__);
        // With local images on, the banner and poster of the reply are not loaded, and both views
        // show bundled drawables.
        if (AppConfig.useLocalImages) {
            Glide.with(details).load(R.drawable.logo).placeholder(R.drawable.logo).into(banner);
            Glide.with(details).load(R.drawable.pro_open_on_for_link).placeholder(R.drawable.pro_open_on_for_link).into(backdrop);
        } else {
            // Remote images: the banner, with corners rounded by 3 pixels, goes into the
            // __Poster__ view and the poster into the backdrop; each path goes through
            // HashUtils.resolveUrl, and the placeholders show until the load ends.
            Glide.with(details).load(HashUtils.resolveUrl(details, movie.get("banner").getAsString()))
                    .apply(new RequestOptions().transform(new RoundedCorners(3)))
                    .placeholder(R.drawable.logo).into(banner);
            Glide.with(details).load(HashUtils.resolveUrl(details, details.poster))
                    .placeholder(R.drawable.pro_open_on_for_link).into(backdrop);
        }

        CardView tagCard = details.findViewById(R.id.__CardView_Custom_Tag__);
        JsonElement tag = movie.get("custom_tag");
        // The instanceof test is false both for a missing key and for a JSON null, so either one
        // hides the tag card; Color.parseColor throws on a colour string it cannot read.
        if (tag instanceof JsonObject) {
            JsonObject customTag = tag.getAsJsonObject();
            TextView tagText = details.findViewById(R.id.tagTextView);
            tagText.setText(customTag.get("custom_tags_name").getAsString());
            tagText.setTextColor(Color.parseColor(customTag.get("text_color").getAsString()));
            tagCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(customTag.get("background_color").getAsString())));
            tagCard.setVisibility(View.VISIBLE);
        } else {
            tagCard.setVisibility(View.GONE);
        }
        // The premium badge: mode 0 per title (type 1), 1 hidden, 2 always shown.
        View badge = details.findViewById(R.id.__View_Exclusive__);
        int mode = AppConfig.moviePremiumMode;
        // Any mode other than 0, 1 or 2 leaves the badge as the layout set it.
        if (mode == 0) {
            badge.setVisibility(details.accessLevel == 1 ? View.VISIBLE : View.GONE);
        } else if (mode == 1) {
            badge.setVisibility(View.GONE);
        } else if (mode == 2) {
            badge.setVisibility(View.VISIBLE);
        }
        ((ImageView) details.findViewById(R.id.wsThumb)).setImageDrawable(ContextCompat.getDrawable(details,
                details.trailerUrl.equals("") ? R.drawable.trailer_failed : R.drawable.ic_play));

        // The favourite lookup is queued only after the details are drawn. Its reply goes to kind
        // 3, which marks the star only on "Record Found", so a title that is not a favourite keeps
        // the star it has; the path is favourite/SEARCH/{userId}/Movie/{contentId}.
        NetworkManager.getRequestQueue(details).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "favourite/SEARCH/"
                + details.userId + "/Movie/" + details.contentId, new MovieDetailsResponseHandler(details, 3), new ErrorHandler(15), 17));
    }

    private void showComments(String response) {
        MovieDetails details = this.details;
        // Loading ends before parsing, so the empty-data reply clears it as well.
        details.setLoading(false);
        if (response.equals("No Data Avaliable")) {
            return;
        }
        ArrayList<CategoryItem> comments = new ArrayList<>();
        // Every array element must be an object with userID, userName and comment.
        for (JsonElement e : new Gson().fromJson(response, JsonArray.class)) {
            JsonObject comment = e.getAsJsonObject();
            comments.add(new CategoryItem(comment.get("userID").getAsInt(), comment.get("userName").getAsString(),
                    comment.get("comment").getAsString()));
        }
        // With no stored user data the adapter gets -1 as the own id; otherwise userId must parse
        // as an int, or parseInt throws NumberFormatException.
        int ownId = details.userData == null ? -1 : Integer.parseInt(details.userId);
        RecyclerView list = details.findViewById(R.id.__recyclerView_Comments__);
        // A one-column grid lays the comments out as a single vertical list.
        list.setLayoutManager(new GridLayoutManager(list.getContext(), 1));
        list.setAdapter(new StringListAdapter(comments, ownId));
        // Opens the list at its last comment.
        list.scrollToPosition(comments.size() - 1);
    }
}
