/*
 * Holds the paging logic shared by both lists: subclasses supply only the endpoint, the error
 * kind, the request type and how one JSON item becomes a list item. load sends one GET for the
 * current page with this object as the success listener; onResponse filters and converts the JSON
 * array, posts the list, then moves the page on and clears loading. tagOf reads the custom tag,
 * falling back to resource colours.
 */
package viewmodel;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvirex.official.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.callbacks.MultiDispatcher;
import app.config.AppConfig;
import app.ui2.ApiKeyRequest;
import network.NetworkManager;

/**
 * The pages of one content list (HomeViewModel, SecondHomeViewModel). Each load asks for page
 * {@code page} (from 1) and delivers its items through {@code contents}; the observer replaces the
 * grid when page is 1 and appends otherwise, and the page then moves on by one. An empty page ("No
 * Data Avaliable") delivers nothing and leaves {@code loading} set, so scrolling stops asking; a
 * refresh starts again from page 1.
 */
public abstract class ContentPagesViewModel extends ViewModel implements Response.Listener<String> {
    public final MutableLiveData contents = new MutableLiveData();
    /**
     * Starts FALSE; it is TRUE from load until the next onResponse, an empty one included.
     */
    public final MutableLiveData loadingState = new MutableLiveData(Boolean.FALSE);
    public int page = 1;
    /**
     * Set by load; onResponse clears it only after posting a list, so after the empty-page string
     * it stays true.
     */
    public boolean loading;
    public Context context;
    // The list's address under AppConfig.apiUrl (the page number follows), the MultiDispatcher kind
    // of its error listener and the ApiKeyRequest type.
    private final String endpoint;
    private final int errorKind;
    private final int requestType;

    protected ContentPagesViewModel(String endpoint, int errorKind, int requestType) {
        this.endpoint = endpoint;
        this.errorKind = errorKind;
        this.requestType = requestType;
    }

    /** One item of the list; tag is the custom tag's name, background and text colour. */
    protected abstract Object newItem(int id, int type, String name, String releaseDate, String poster, String[] tag);

    public void load(Context context) {
        this.context = context;
        this.loading = true;
        this.loadingState.setValue(Boolean.TRUE);
        // The page number is appended as it is, so endpoint "getAllMovies/" at page 3 requests
        // AppConfig.apiUrl + "getAllMovies/3". load does not check loading itself, so two calls
        // before a response ask for the same page twice.
        NetworkManager.getRequestQueue(context).add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + this.endpoint + this.page, this, new MultiDispatcher(this, this.errorKind), this.requestType));
    }

    @Override
    public void onResponse(String response) {
        // Cleared before the empty check so the indicator stops even when nothing is delivered.
        this.loadingState.setValue(Boolean.FALSE);
        if (response.equals("No Data Avaliable")) {
            return;
        }
        ArrayList list = new ArrayList();
        // Any other body has to be a JSON array; anything else makes Gson throw here.
        for (JsonElement element : new Gson().fromJson(response, JsonArray.class)) {
            JsonObject object = element.getAsJsonObject();
            // Items whose status is not 1 are dropped; a missing status field throws
            // NullPointerException.
            if (object.get("status").getAsInt() != 1) {
                continue;
            }
            String releaseDate = object.get("release_date").getAsString();
            // An empty date stays empty; any other date goes through HashUtils.formatDate.
            if (!releaseDate.equals("")) {
                releaseDate = com.calvirex.official.utils.HashUtils.formatDate(releaseDate);
            }
            list.add(newItem(object.get("id").getAsInt(), object.get("type").getAsInt(), object.get("name").getAsString(), releaseDate, object.get("poster").getAsString(), tagOf(this.context, object)));
        }
        // The list is posted and page still moves on even when every item was filtered out: a page
        // holding only inactive items takes page from 2 to 3 and delivers an empty list.
        this.contents.setValue(list);
        this.page++;
        this.loading = false;
    }

    /**
     * The custom tag of a content item as the home rows read it: name, background and text colour,
     * the resource colours when custom_tag is null. Also GenreListener's list.
     */
    public static String[] tagOf(Context context, JsonObject object) {
        // Defaults are an empty name and the two resource colours as decimal strings of their int
        // values; a custom tag replaces all three with the server's strings.
        String[] tag = {"", String.valueOf(ContextCompat.getColor(context, R.color.default_label_background)), String.valueOf(ContextCompat.getColor(context, R.color.default_label_text))};
        JsonElement customTag = object.get("custom_tag");
        // The instanceof JsonObject test alone already rejects JsonNull and a missing key, which
        // gives null, so "custom_tag": null keeps the defaults.
        if (!(customTag instanceof JsonNull) && customTag instanceof JsonObject) {
            JsonObject tagObject = customTag.getAsJsonObject();
            tag[0] = tagObject.get("custom_tags_name").getAsString();
            tag[1] = tagObject.get("background_color").getAsString();
            tag[2] = tagObject.get("text_color").getAsString();
        }
        return tag;
    }
}
