package viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.callbacks.MultiDispatcher;
import app.model.WebSeriesItem;
import app.ui2.ApiKeyRequest;
import config.AppConfig;
import network.NetworkManager;
import network.ResponseListener;

/**
 * The pages of all web series for SecondHomeFragment, paged as HomeViewModel pages the movies.
 */
public class SecondHomeViewModel extends ViewModel implements ResponseListener {
    public final MutableLiveData contents = new MutableLiveData();
    public final MutableLiveData loadingState = new MutableLiveData(Boolean.FALSE);
    public int page = 1;
    public boolean loading;
    public Context context;

    public void load(Context context) {
        this.context = context;
        this.loading = true;
        this.loadingState.setValue(Boolean.TRUE);
        NetworkManager.getInstance(context).add(new ApiKeyRequest(0, AppConfig.apiUrl + "getAllWebSeries/" + this.page, this, new MultiDispatcher(this, 28), 1));
    }

    @Override
    public void onResponse(String response) {
        this.loadingState.setValue(Boolean.FALSE);
        if (response.equals("No Data Avaliable")) {
            return;
        }
        ArrayList list = new ArrayList();
        for (JsonElement element : (JsonArray) util.json.JsonParser.fromJson(response, JsonArray.class)) {
            JsonObject object = element.getAsJsonObject();
            if (object.get("status").getAsInt() != 1) {
                continue;
            }
            String releaseDate = object.get("release_date").getAsString();
            if (!releaseDate.equals("")) {
                releaseDate = com.calvirex.official.utils.HashUtils.formatDate(releaseDate);
            }
            String[] tag = HomeViewModel.tagOf(this.context, object);
            list.add(new WebSeriesItem(object.get("id").getAsInt(), object.get("type").getAsInt(), object.get("name").getAsString(), releaseDate, object.get("poster").getAsString(), tag[0], tag[1], tag[2]));
        }
        this.contents.setValue(list);
        this.page++;
        this.loading = false;
    }
}
