/*
 * Counterpart of ContentObserver for HomeFragment, acting both as pull-to-refresh listener and as
 * an observer of the home view model. Code 0 treats a change as a page of content, replacing the
 * adapter's items on page 1 and appending them on later pages. Every other code treats the change
 * as the loading flag for the loading dialog helper.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ContentAdapter3;
import viewmodel.HomeViewModel;

import java.util.List;

public final class ListObserver implements Observer, SwipeRefreshLayout.OnRefreshListener {
    public final int type;
    public final HomeFragment fragment;

    public ListObserver(HomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        HomeFragment homeFragment = this.fragment;
        HomeViewModel homeViewModel = homeFragment.viewModel;
        Context context = homeFragment.context;
        // Resetting to page 1 first makes the next delivered list replace the grid. Clearing
        // loading reopens the scroll listener's guard.
        homeViewModel.page = 1;
        homeViewModel.loading = false;
        homeViewModel.load(context);
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                List list = (List) obj;
                HomeFragment homeFragment = this.fragment;
                // A null list leaves the grid untouched.
                if (list != null) {
                    // The page is read when the data arrives, not when it was requested.
                    if (homeFragment.viewModel.page == 1) {
                        ContentAdapter3 contentAdapter = homeFragment.adapter;
                        contentAdapter.items.clear();
                        contentAdapter.items.addAll(list);
                        contentAdapter.notifyDataSetChanged();
                        homeFragment.emptyView.setVisibility(View.GONE);
                        homeFragment.recyclerView.setVisibility(View.VISIBLE);
                        SwipeRefreshLayout swipeRefreshLayout = homeFragment.refreshLayout;
                        // The spinner is stopped only on first-page results, which is what a
                        // refresh produces.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                        return;
                    }
                    ContentAdapter3 contentAdapter2 = homeFragment.adapter;
                    // With 24 items held and 12 arriving, positions 24 to 35 are reported as
                    // inserted.
                    int size = contentAdapter2.items.size();
                    contentAdapter2.items.addAll(list);
                    contentAdapter2.notifyItemRangeInserted(size, list.size());
                    return;
                }
                return;
            default:
                // Reached by code 1, and the value must be a Boolean or the cast fails.
                Boolean loading = (Boolean) obj;
                this.fragment.sharedPrefsHelper.setLoading(loading);
                return;
        }
    }
}
