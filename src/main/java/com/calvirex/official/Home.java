/*
 * Hosts the bottom-navigation tabs as fragments in one container, switching by hiding and showing
 * rather than replacing, so each tab keeps its state once built. onCreate stores the navigation
 * view in two static fields that other screens use to change tab, makes this activity the item
 * listener, and opens the home tab. Every selection goes through showTab, which finds fragments by
 * a tag built from the menu id and remembers the visible one in currentTab. Back never finishes
 * directly; it opens a confirmation dialog.
 */
package com.calvirex.official;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calvirex.official.utils.CloseButtonListener;
import com.calvirex.official.utils.MonitorActivity;
import com.calvirex.official.utils.QualityPickerDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import app.callbacks.MultiDispatcher;
import app.state.SessionFlags;
import app.ui2.DownloadsView;
import app.ui2.HomeFragment;
import app.ui2.ListFragment;
import app.ui2.SecondHomeFragment;
import app.ui2.SettingsFragment;

/**
 * The main screen: a bottom navigation over the tabs Home (rows), Movies, Web Series, Search and
 * More. The "more" cards of the rows select a tab through the static bottomNavigation. Back asks
 * before leaving. With "music" as the default home (extra "default_home") the music screen opens
 * over it.
 */
public class Home extends MonitorActivity implements NavigationBarView.OnItemSelectedListener {
    /** The bottom navigation of the Home on screen; navigationView is the same view. */
    public static BottomNavigationView bottomNavigation;
    public static BottomNavigationView navigationView;

    public Fragment currentTab;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        // The shared session flag is set before any tab is built.
        SessionFlags.sessionActive = true;
        BottomNavigationView view = findViewById(R.id.bottomNavigation);
        bottomNavigation = view;
        navigationView = view;
        view.setOnItemSelectedListener(this);
        // The first tab is shown by calling showTab directly, not through the navigation listener.
        showTab(R.id.tab_home);
        // Only on a fresh start, not when the activity is recreated with saved state, so a
        // rotation does not open the music screen again.
        if (bundle == null && "music".equals(getIntent().getStringExtra("default_home"))) {
            startActivity(new Intent(this, MusicActivity.class));
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        showTab(item.getItemId());
        return true;
    }

    /** Shows the tab's fragment, made on first use and kept while another tab shows. */
    public void showTab(int tabId) {
        // A menu id X gives the tag "tabX", so the same id always finds the same fragment again.
        String tag = "tab" + tabId;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old tab is hidden only when it differs from the target, so reselecting the visible
        // tab leaves it shown.
        if (this.currentTab != null && this.currentTab != fragment) {
            transaction.hide(this.currentTab);
        }
        // A tab never shown before is created and added; one made earlier is only shown again,
        // with its views and state intact.
        if (fragment == null) {
            fragment = newTab(tabId);
            transaction.add(R.id.fragment_container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // commitNow runs the transaction at once, so currentTab matches the screen when the method
        // returns and an immediate second call finds the new fragment by its tag.
        transaction.commitNow();
        this.currentTab = fragment;
    }

    /**
     * Any id not listed here, the home tab included, gets a ListFragment.
     */
    private static Fragment newTab(int tabId) {
        if (tabId == R.id.tab_movies) {
            return new HomeFragment();
        } else if (tabId == R.id.tab_series) {
            return new SecondHomeFragment();
        } else if (tabId == R.id.tab_search) {
            return new DownloadsView();
        } else if (tabId == R.id.tab_more) {
            return new SettingsFragment();
        }
        return new ListFragment();
    }

    /** Back asks first; "Yes" leaves (MultiDispatcher.postDelayed), "No" only closes the question. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back alone never finishes the activity; it only
        // leaves through the dialog's positive action.
        QualityPickerDialog dialog = new QualityPickerDialog(this);
        dialog.title = "Exit";
        dialog.message = "Do you want to exit the app?";
        dialog.setPositiveAction("Yes", 0, new MultiDispatcher(this, 10));
        dialog.negativeText = "No";
        dialog.negativeListener = new CloseButtonListener(10);
        dialog.show();
    }
}
