/*
 * Loads the upcoming contents list from the API when created and again on swipe to refresh. Paging
 * and count state is set up in loadUpcomingContents, handed to a ResumeContentDao that serves as
 * the response listener, and sent with a request for the first page.
 */
package com.calvirex.official;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.MultiDispatcher;
import app.config.AppConfig;
import com.android.volley.Request;
import com.calvirex.official.utils.MonitorActivity;
import app.dispatch.ErrorHandler;
import network.NetworkManager;
import data.resume.ResumeContentDao;

public class UpcomingActivity extends MonitorActivity {
    public final UpcomingActivity activity = this;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upcoming_page);
        // The first load runs before the refresh listener is attached, so the list starts filling
        // without the user pulling down.
        this.loadUpcomingContents();
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.swipeToRefresh);
        refreshLayout.setOnRefreshListener(new MultiDispatcher(this, 16));
    }

    public static final int DEFAULT_VALUE = 0;

    public final void loadUpcomingContents() {
        // Each counter is a one-element array so the listener holds the same cell and can change
        // it as responses arrive; a plain int would be copied. A fresh set is made on every call,
        // which starts each load from page 0 again.
        int[] startIndex = new int[]{0};
        boolean[] firstLoad = new boolean[]{true};
        int[] totalCount = new int[1];
        int[] loadedCount = new int[1];
        int[] itemCount = new int[1];
        int[] page = new int[]{0};
        ResumeContentDao listener = new ResumeContentDao();
        listener.updatePositionAdapter = this;
        listener.database = loadedCount;
        listener.insertAdapter = itemCount;
        listener.updateAdapter = totalCount;
        listener.deleteAdapter = firstLoad;
        listener.updateSourceAdapter = startIndex;
        listener.deleteAllAdapter = page;
        // DEFAULT_VALUE is the index 0 into page, so the first request asks for page 0.
        NetworkManager.getRequestQueue(this).add(new ApiRequest(Request.Method.GET, AppConfig.apiUrl + "getAllUpcomingContents/" + page[DEFAULT_VALUE], listener, new ErrorHandler(22), 5));
    }
}
