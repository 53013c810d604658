/*
 * Endless-scroll trigger for the two home grids. On each scroll it reads the grid's visible, total
 * and first-visible counts and asks the matching fragment's view model to load more when the end
 * is near. Type 0 casts the fragment to HomeFragment and any other type casts it to
 * SecondHomeFragment, so the type must match the fragment passed in. No load starts while either
 * the view model's live loading state or its loading field is set.
 */
package app.ui2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;

import androidx.recyclerview.widget.RecyclerView;

public final class GridScrollListener extends RecyclerView.OnScrollListener {
    public final int type;
    public final Fragment fragment;
    public final GridLayoutManager manager;

    public GridScrollListener(Fragment fragment, GridLayoutManager gridLayoutManager, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
        this.manager = gridLayoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.type) {
            case 0:
                GridLayoutManager gridLayoutManager = this.manager;
                int visibleCount = gridLayoutManager.getChildCount();
                int totalCount = gridLayoutManager.getItemCount();
                int firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
                HomeFragment homeFragment = (HomeFragment) this.fragment;
                // An unset LiveData value reads as null
                Object loadingValue = homeFragment.viewModel.loadingState.getValue();
                if (((Boolean) loadingValue).booleanValue() || homeFragment.viewModel.loading) {
                    return;
                }
                // Same as first + visible >= total - 3, meaning within three items of the end.
                // With 30 items, 12 visible and first at 15, 18 <= 18, so a load starts. With
                // first at 14, it does not.
                if (totalCount - visibleCount <= firstVisible + 3) {
                    homeFragment.viewModel.load(homeFragment.context);
                    return;
                }
                return;
            default:
                GridLayoutManager gridLayoutManager2 = this.manager;
                int visibleCount2 = gridLayoutManager2.getChildCount();
                int totalCount2 = gridLayoutManager2.getItemCount();
                int firstVisible2 = gridLayoutManager2.findFirstVisibleItemPosition();
                SecondHomeFragment secondHomeFragment = (SecondHomeFragment) this.fragment;
                Object loadingValue2 = secondHomeFragment.viewModel.loadingState.getValue();
                if (((Boolean) loadingValue2).booleanValue() || secondHomeFragment.viewModel.loading) {
                    return;
                }
                // Same three-item threshold as the home branch, applied to the series view model.
                if (totalCount2 - visibleCount2 <= firstVisible2 + 3) {
                    secondHomeFragment.viewModel.load(secondHomeFragment.context);
                    return;
                }
                return;
        }
    }
}
