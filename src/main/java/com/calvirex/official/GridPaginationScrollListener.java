/*
 * Loads the next page of upcoming contents as a grid nears its end. Each scroll stores the child
 * count, item count and first visible position in one-element arrays held by pagingState, so other
 * code holding the same object sees the values. A loading flag, also kept there, blocks new
 * requests until the item count grows past the last recorded total. Only then can reaching the
 * threshold bump the page and queue a request, whose callback gets the shared list, the adapter
 * and that flag.
 */
package com.calvirex.official;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.ContentAdapter2;
import app.config.AppConfig;
import data.resume.ResumeContentDao;
import app.dispatch.ErrorHandler;
import app.dispatch.MultiTypeCallback;
import network.NetworkManager;
import com.android.volley.Request;

public final class GridPaginationScrollListener extends RecyclerView.OnScrollListener {
    public final ResumeContentDao pagingState;
    public final RecyclerView recyclerView;
    public final GridLayoutManager layoutManager;
    public final ArrayList contents;
    public final ContentAdapter2 adapter;

    public GridPaginationScrollListener(ResumeContentDao pagingState, RecyclerView recyclerView, GridLayoutManager layoutManager, ArrayList contents, ContentAdapter2 adapter) {
        this.pagingState = pagingState;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.contents = contents;
        this.adapter = adapter;
    }

    /**
     * Runs on every scroll event, up or down. dx and dy are not read, so only positions decide
     * whether to load.
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The casts throw ClassCastException unless pagingState holds arrays of exactly these
        // types.
        int[] visibleItemCount = (int[]) pagingState.database;
            visibleItemCount[0] = this.recyclerView.getChildCount();

        int[] totalItemCount = (int[]) pagingState.insertAdapter;
            totalItemCount[0] = layoutManager.getItemCount();

        int[] firstVisibleItemPosition = (int[]) pagingState.updateAdapter;
            firstVisibleItemPosition[0] = layoutManager.findFirstVisibleItemPosition();

        boolean[] loading = (boolean[]) pagingState.deleteAdapter;
        if (loading[0]) {
           // updateSourceAdapter keeps the last total seen. With that total at 20 and loading set,
           // the flag clears once the grid grows to 40, and 40 is recorded.
           if (totalItemCount[0] > ((int[]) pagingState.updateSourceAdapter)[0]) {
                loading[0] = false;
                ((int[]) pagingState.updateSourceAdapter)[0] = totalItemCount[0];
            }
        }

        if (!loading[0]) {
            int loadThreshold = 3;

            // Example: total 40, visible 12, first visible 26 gives 28 <= 29, so a load starts.
            // With the first visible item at 24, 28 <= 27 fails and nothing is sent.
            if (totalItemCount[0] - visibleItemCount[0] <= (firstVisibleItemPosition[0] + loadThreshold)) {
                // End has been reached, load the next page
                loading[0] = true;

                int[] page = (int[]) pagingState.deleteAllAdapter;
                    // The page is incremented before the URL is built, so the request asks for the
                    // page after the stored one.
                    ++page[0];

                String loadUrl = AppConfig.apiUrl + "getAllUpcomingContents/"+ page[0];

                // Adding the request to the request queue
                NetworkManager.getRequestQueue((UpcomingActivity) pagingState.updatePositionAdapter).add(new ApiRequest(
                        Request.Method.GET,
                        loadUrl,
                        new MultiTypeCallback(contents, adapter, loading, 5),
                        new ErrorHandler(23),
                        4));
            }
        }
    }
}
