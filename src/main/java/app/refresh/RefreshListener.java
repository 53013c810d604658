package app.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh callback whose work is in refresh(); SwipeRefreshLayout calls onRefresh.
 */
public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {

    void refresh();

    @Override
    default void onRefresh() {
        refresh();
    }
}
