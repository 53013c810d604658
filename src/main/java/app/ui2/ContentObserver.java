/*
 * Serves SecondHomeFragment both as its pull-to-refresh listener and as an observer of its view
 * model's live data, with the type code telling what a change carries. A refresh resets the view
 * model to page 1 and reloads. A list change replaces the grid's items when the page is 1 and
 * appends them for later pages. Any type other than 1 treats the value as a loading flag and hands
 * it to the fragment's loading dialog helper.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ContentAdapter3;
import viewmodel.SecondHomeViewModel;

import java.util.List;

public final class ContentObserver implements SwipeRefreshLayout.OnRefreshListener, Observer {
    public final int type;
    public final SecondHomeFragment fragment;

    public ContentObserver(SecondHomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        SecondHomeFragment secondHomeFragment = this.fragment;
        SecondHomeViewModel secondHomeViewModel = secondHomeFragment.viewModel;
        Context context = secondHomeFragment.context;
        // Page goes back to 1 before loading so that the next delivered list replaces the grid
        // instead of being appended. Clearing loading resets the guard that the scroll listener
        // also checks.
        secondHomeViewModel.page = 1;
        secondHomeViewModel.loading = false;
        secondHomeViewModel.load(context);
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.type) {
            case 1:
                List list = (List) obj;
                SecondHomeFragment secondHomeFragment = this.fragment;
                // A null list is ignored, and the grid stays as it was.
                if (list != null) {
                    // The page is read when data arrives, so it must still be 1 for a refresh's
                    // result to replace the list.
                    if (secondHomeFragment.viewModel.page == 1) {
                        ContentAdapter3 contentAdapter = secondHomeFragment.adapter;
                        contentAdapter.items.clear();
                        contentAdapter.items.addAll(list);
                        contentAdapter.notifyDataSetChanged();
                        // A first-page result hides the empty view, shows the grid and stops the
                        // refresh spinner if it is running.
                        secondHomeFragment.emptyView.setVisibility(View.GONE);
                        secondHomeFragment.recyclerView.setVisibility(View.VISIBLE);
                        SwipeRefreshLayout swipeRefreshLayout = secondHomeFragment.refreshLayout;
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                        return;
                    }
                    ContentAdapter3 contentAdapter2 = secondHomeFragment.adapter;
                    // With 30 items shown and 30 arriving, positions 30 to 59 are reported as
                    // inserted.
                    int size = contentAdapter2.items.size();
                    contentAdapter2.items.addAll(list);
                    contentAdapter2.notifyItemRangeInserted(size, list.size());
                    return;
                }
                return;
            default:
                // Type 2 lands here, and the cast needs the observed value to be a Boolean.
                Boolean loading = (Boolean) obj;
                this.fragment.sharedPrefsHelper.setLoading(loading);
                return;
        }
    }
}
