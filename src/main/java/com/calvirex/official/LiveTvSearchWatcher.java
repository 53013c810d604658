/*
 * Runs a Live TV search on every text change. Empty text shows the empty view and hides the
 * results list. Any other text shows the list and queues a POST to the searchLiveTV endpoint,
 * whose response goes to a MultiDispatcher bound to the search screen.
 */
package com.calvirex.official;

import com.android.volley.RequestQueue;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiDispatcher;
import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import network.NetworkManager;

public final class LiveTvSearchWatcher implements TextWatcher {
    public final LiveTVSearch liveTvSearch;
    public final EditText searchField;
    public final View emptyView;
    public final RecyclerView resultsView;

    public LiveTvSearchWatcher(LiveTVSearch liveTvSearch, EditText searchField, View emptyView, RecyclerView resultsView) {
        this.liveTvSearch = liveTvSearch;
        this.searchField = searchField;
        this.emptyView = emptyView;
        this.resultsView = resultsView;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        EditText editText = this.searchField;
        View view = this.emptyView;
        RecyclerView recyclerView = this.resultsView;

        // Reads the field itself rather than charSequence. Only an exactly empty string counts as
        // empty, so whitespace-only text still queues a request.
        if (String.valueOf(editText.getText()).equals("")) {
            view.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        String query = String.valueOf(editText.getText());
        LiveTVSearch liveTVSearch = this.liveTvSearch;

        String searchUrl = AppConfig.apiUrl + "searchLiveTV";
        RequestQueue queue = NetworkManager.getRequestQueue(liveTVSearch);

        // One request is queued for each change, so typing abc queues searches for a, ab and abc,
        // and their responses come back through the same dispatcher.
        FormRequest searchRequest = new FormRequest(
                liveTVSearch,
                searchUrl,
                new MultiDispatcher(liveTVSearch, 11),
                new ErrorHandler(13),
                query,
                1
            );

        queue.add(searchRequest);
    }

    @Override
    public final void afterTextChanged(Editable editable) {}
}
