package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh callback handed to SwipeRefreshLayout.setOnRefreshListener. Implementers
 * override either onRefresh or onRefreshRequested; onRefresh runs onRefreshRequested.
 */
public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {

    default void onRefreshRequested() {
    }

    @Override
    default void onRefresh() {
        onRefreshRequested();
    }
}
