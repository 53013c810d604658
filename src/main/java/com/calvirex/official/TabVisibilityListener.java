/*
 * Shows one of two views depending on whether the first or second tab is selected, and hides the
 * other.
 */
package com.calvirex.official;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabVisibilityListener implements TabLayout.OnTabSelectedListener {
    public final TabLayout tabLayout;
    public final View firstPage;
    public final View secondPage;

    public TabVisibilityListener(TabLayout tabLayout, View firstPage, View secondPage) {
        this.tabLayout = tabLayout;
        this.firstPage = firstPage;
        this.secondPage = secondPage;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The position comes from the TabLayout rather than the tab argument. Positions other than
        // 0 and 1 leave both views as they were.
        int selectedTabPosition = this.tabLayout.getSelectedTabPosition();
        View secondPage = this.secondPage;
        View firstPage = this.firstPage;
        if (selectedTabPosition != 0) {
            if (selectedTabPosition != 1) {
                return;
            }
            // INVISIBLE keeps the hidden page's layout space.
            firstPage.setVisibility(View.INVISIBLE);
            secondPage.setVisibility(View.VISIBLE);
            return;
        }
        firstPage.setVisibility(View.VISIBLE);
        secondPage.setVisibility(View.INVISIBLE);
    }

    /**
     * Unselect and reselect do nothing, because each selection sets both views itself.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
